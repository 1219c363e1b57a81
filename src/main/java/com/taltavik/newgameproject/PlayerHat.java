/*
 * Dresses a Spine skeleton in one of seven hat skins. applySkin first empties every hat-related
 * slot, then asks buildHatMap for the slot-to-attachment names of the chosen skin and attaches
 * each one. Because clearing always comes before applying, switching skins never leaves part of
 * the previous hat showing.
 */
package com.taltavik.newgameproject;

import com.esotericsoftware.spine.Skeleton;
import game.graphics.StringMap;

public class PlayerHat{

    /**
     * The skins a caller can choose. Each value has its own branch in buildHatMap.
     */
    public enum Skin {
        NoHat,
        Biddu,
        Santa,
        Crown,
        Jogging,
        RedIndian,
        Viking
    }

    /**
     * The constant names are passed to Spine as slot names through toString, so they must match
     * the skeleton's slot names exactly, including case. Any slot added here is also cleared by
     * applySkin.
     */
    private enum  HatSlot {
        hats,
        bidduKnot,
        Spike,
        Spike2,
        hatFront,
        vikingHorn,
        vikingHorn2,
    }

    public static void applySkin(Skeleton skeleton, Skin skin) {
        HatSlot[] hatSlots = HatSlot.values();
        //remove all hats
        for (int i = 0; i < hatSlots.length; i++) {
            // A null attachment name empties the slot. Without this pass, changing from Viking to
            // Santa would leave hatFront and both vikingHorn slots still showing.
            skeleton.setAttachment(hatSlots[i].toString(), null);
        }

        // Slots missing from this map stay empty after the clearing pass. For example, NoHat
        // leaves the hats and hatFront slots bare and fills only Spike and Spike2.
        StringMap<String, String> hats = buildHatMap(skin);
        Object[] slotNames = hats.keys();
        String hatSlot;
        for (int i = 0; i < slotNames.length; i++) {
            hatSlot = slotNames[i].toString();
            skeleton.setAttachment(hatSlot, hats.get(hatSlot));
        }
    }

    /**
     * Every branch fills Spike and Spike2, each skin with its own attachment names. Switching on a
     * null skin throws NullPointerException.
     */
    private static StringMap<String, String> buildHatMap(Skin skin) {
        StringMap<String, String> hats = new StringMap<>();

        switch (skin) {
            case Biddu:
                hats.put(HatSlot.hats.toString(), "Biddu");
                hats.put(HatSlot.bidduKnot.toString(), "bidduKnot");
                hats.put(HatSlot.Spike.toString(), "Spike");
                hats.put(HatSlot.Spike2.toString(), "Spike2");
                break;

            case Santa:
                hats.put(HatSlot.hats.toString(), "Santa");
                hats.put(HatSlot.Spike.toString(), "santaSpike");
                hats.put(HatSlot.Spike2.toString(), "santaSpike2");
                break;

            case Crown:
                hats.put(HatSlot.hats.toString(), "crown");
                hats.put(HatSlot.hatFront.toString(), "crownFront");
                hats.put(HatSlot.Spike.toString(), "Spike");
                hats.put(HatSlot.Spike2.toString(), "Spike2");
                break;

            case Jogging:
                hats.put(HatSlot.hats.toString(), "jogging");
                hats.put(HatSlot.hatFront.toString(), "joggingFront");
                hats.put(HatSlot.Spike.toString(), "Spike");
                hats.put(HatSlot.Spike2.toString(), "Spike2");
                break;
            case RedIndian:
                hats.put(HatSlot.hats.toString(), "redindian");
                hats.put(HatSlot.hatFront.toString(), "redindianFront");
                hats.put(HatSlot.Spike.toString(), "featherSpike");
                hats.put(HatSlot.Spike2.toString(), "featherSpike2");
                break;
            case Viking:
                hats.put(HatSlot.hats.toString(), "viking");
                hats.put(HatSlot.hatFront.toString(), "vikingFront");
                hats.put(HatSlot.vikingHorn.toString(), "vikingHorn");
                // Both horn slots receive the same attachment name, "vikingHorn".
                hats.put(HatSlot.vikingHorn2.toString(), "vikingHorn");
                hats.put(HatSlot.Spike.toString(), "Spike");
                hats.put(HatSlot.Spike2.toString(), "Spike2");
                break;
            case NoHat:
                hats.put(HatSlot.Spike.toString(), "Spike");
                hats.put(HatSlot.Spike2.toString(), "Spike2");
                break;
        }



        return  hats;
    }
}
