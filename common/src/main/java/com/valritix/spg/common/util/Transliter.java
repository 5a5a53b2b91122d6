package com.valritix.spg.common.util;

/**
 * Transliterates Russian Cyrillic text to Latin letters; other characters are kept as they are.
 */
public final class Transliter {

    /**
     * The letter at position i maps to LATIN[i], so both must keep the same 33 entries in the same
     * order.
     */
    private static final String CYRILLIC = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя";
    private static final String[] LATIN = {"a", "b", "v", "g", "d", "e", "e", "zh", "z", "i", "y", "k", "l", "m", "n",
            "o", "p", "r", "s", "t", "u", "f", "kh", "ts", "ch", "sh", "shch", "", "y", "", "e", "yu", "ya"};

    private Transliter() {
    }

    /**
     * For example "Щука Ёж" gives "Shchuka Ezh"; null gives null.
     */
    public static String toTranslit(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Matching is done on the lower-case form, so upper-case letters are found too.
            char lower = Character.toLowerCase(c);
            int index = CYRILLIC.indexOf(lower);
            if (index < 0) {
                sb.append(c);
            } else if (c == lower || LATIN[index].isEmpty()) {
                // The hard and soft signs map to "" and are dropped whatever their case.
                sb.append(LATIN[index]);
            } else {
                // Only the first Latin letter is capitalized, so "Щ" gives "Shch", not "SHCH".
                sb.append(Character.toUpperCase(LATIN[index].charAt(0))).append(LATIN[index].substring(1));
            }
        }
        return sb.toString();
    }
}
