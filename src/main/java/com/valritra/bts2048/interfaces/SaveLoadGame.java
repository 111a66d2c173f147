/*
 * Declares two no-argument methods, SaveGame and LoadGame, for implementers to provide.
 */
package com.valritra.bts2048.interfaces;

public interface SaveLoadGame {
    void SaveGame();

    void LoadGame();
}
