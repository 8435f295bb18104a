package com.seltatix.apps.NomNomStock.Utils;

/**
 * The encoded key parts of one backend: a single key (part 1), or a client id, secret and app name
 * (parts 2 to 4). Parts that were not given are null.
 */
public class ByteParts {

    private byte[] part1;
    private byte[] part2;
    private byte[] part3;
    private byte[] part4;

    /**
     * Single-key form; parts 2 to 4 stay null.
     */
    public ByteParts(byte[] part1) {
        this.part1 = part1;
    }

    /**
     * Client id, secret and app name form; part 1 stays null. The arrays are kept as given, not
     * copied.
     */
    public ByteParts(byte[] part2, byte[] part3, byte[] part4) {
        this.part2 = part2;
        this.part3 = part3;
        this.part4 = part4;
    }

    public byte[] getPart1() {
        return part1;
    }

    public byte[] getPart2() {
        return part2;
    }

    public byte[] getPart3() {
        return part3;
    }

    public byte[] getPart4() {
        return part4;
    }
}
