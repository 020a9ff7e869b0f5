package com.syratec.cc.interfaces;

import java.util.Collections;
import java.util.Set;

/**
 * Groups of user flag indexes with a special meaning. The server defines their members; the
 * clients read them from here.
 */
public final class UserAttributes {

    /** Size of the permission flag arrays: one more than the highest permission flag index. */
    public static final int PERMISSION_FLAG_COUNT = 256;

    /** Flags that only apply when the domain can take chats. */
    public static final int[] CHAT_DEPENDENT_FLAGS = {};

    /** Flags that grant a permission when they are false rather than true. */
    public static final Set<Integer> USER_NEGATIVE_FLAGS = Collections.emptySet();

    /** Flags that belong to the user and are not taken over from a user profile. */
    public static final int[] USER_INDIVIDUAL_FLAGS = {};

    /** Per permission flag: whether it is only meaningful with the medium enabled. */
    public static final boolean[] PERMISSIONS_DEPENDENT_ON_VOICE_MEDIA = new boolean[PERMISSION_FLAG_COUNT];
    /**
     * Same layout as the voice array, for chat, social and email: all false until an entry is set.
     */
    public static final boolean[] PERMISSIONS_DEPENDENT_ON_CHAT_MEDIA = new boolean[PERMISSION_FLAG_COUNT];
    public static final boolean[] PERMISSIONS_DEPENDENT_ON_SOCIAL_MEDIA = new boolean[PERMISSION_FLAG_COUNT];
    public static final boolean[] PERMISSIONS_DEPENDENT_ON_EMAIL_MEDIA = new boolean[PERMISSION_FLAG_COUNT];

    private UserAttributes() {
    }
}
