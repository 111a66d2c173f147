/*
 * Builds a per-request salt and MD5 signature pair that Gson serializes through the annotated
 * fields, plus static MD5-hex and Base64 helpers.
 */
package com.valritra.bts2048.utils;

import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class API {
    @Expose
    @SerializedName("salt")
    private String salt;
    @Expose
    @SerializedName("sign")
    private String sign;

    /**
     * The salt is kept as a decimal string and the sign is the MD5 of a fixed prefix followed by
     * that string, so each new object carries a new pair.
     */
    public API() {
        this.salt = "" + getRandomSalt();
        this.sign = md5("YOUR_API_SIGN_SECRET" + salt);
    }

    private int getRandomSalt() {
        Random r = new Random();
        // Returns a value from 0 to 899 inclusive, so the salt has one to three digits.
        return r.nextInt(900);
    }

    /**
     * Gives 32 lowercase hex characters, two per digest byte; %02x prints a negative byte as its
     * unsigned value, so -1 becomes ff. Returns null if MD5 is unavailable.
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                hexString.append(String.format("%02x", messageDigest[i]));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toBase64(String data) {
        // Base64.DEFAULT wraps the output with line breaks and adds a trailing newline; the input
        // bytes use the platform default charset.
        byte[] data_byte = Base64.encode(data.getBytes(), Base64.DEFAULT);
        return new String(data_byte);
    }
}
