/*
 * Immutable holder for one ad entry: id, title, link, image and a show-title flag, all set once in
 * the constructor and read through getters.
 */
package com.valritra.bts2048.items;

public class ItemAds {
    private String id;
    private String title;
    private String link;
    private String image;
    /**
     * Boxed Boolean, so it may be null, and unboxing it in a condition would then throw.
     */
    private Boolean canshowtitle;

    public ItemAds(String id, String title, String link, String image, Boolean canshowtitle) {
        this.id = id;
        this.title = title;
        this.link = link;
        this.image = image;
        this.canshowtitle = canshowtitle;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public Boolean getCanshowtitle() {
        return canshowtitle;
    }
}
