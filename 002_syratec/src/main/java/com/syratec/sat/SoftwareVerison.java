package com.syratec.sat;

/**
 * Compares software versions such as "12.4.1": number by number, a missing number counting as 0
 * and a null version as the lowest.
 */
public final class SoftwareVerison {

    private SoftwareVerison() {
    }

    public static int compare(String version1, String version2) {
        if (version1 == null || version2 == null) {
            return version1 == null ? (version2 == null ? 0 : -1) : 1;
        }
        // Dots, hyphens and underscores all separate numbers, so "12.4-1" reads as 12, 4, 1.
        String[] parts1 = version1.trim().split("[.\\-_]");
        String[] parts2 = version2.trim().split("[.\\-_]");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int result = Long.compare(number(parts1, i), number(parts2, i));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private static long number(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        // Only the leading digits count: "4rc1" reads as 4 and "rc1" as 0.
        String digits = parts[index].replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
