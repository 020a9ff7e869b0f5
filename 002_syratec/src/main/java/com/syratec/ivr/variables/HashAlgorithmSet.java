/*
 * Lists the hash algorithm names that functions accept, each constant holding its exact name. It
 * also looks up a constant from a loosely written name.
 */
package com.syratec.ivr.variables;

public enum HashAlgorithmSet {
    MD2("MD2"),
    MD5("MD5"),
    SHA("SHA"),
    SHA1("SHA1"),
    SHA_512("SHA-512"),
    SHA_256("SHA-256"),
    MD4("MD4");

    private final String algorithmName;

    HashAlgorithmSet(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    public String getAlgorithmName() {
        return algorithmName;
    }

    /**
     * Turns underscores into hyphens and ignores case, so "Sha_512" matches SHA_512. Returns null
     * when nothing matches.
     */
    public static HashAlgorithmSet getAcceptableAlgorithm(String name) {
        for (HashAlgorithmSet alg : HashAlgorithmSet.values()) {
            String correctedName = name.replaceAll("_", "-").toLowerCase();
            if (alg.getAlgorithmName().toLowerCase().equals(correctedName)) {
                return alg;
            }
        }
        return null;
    }
}
