/*
 * Holds the four sources that an address can be picked from; they are stored once at construction
 * and handed out unchanged by the getters.
 */
package com.syratec.cc.ui.common.selectaddress;

import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.common.Storage;

/**
 * What an address can be chosen from: users, speed dial numbers, campaigns and skills.
 */
public class Items {

    private final Storage<UserItem> users;
    private final Storage<SpeedDialItem> speedDials;
    private final Storage<CampaignItem> campaigns;
    /**
     * Unlike the other three sources, skills come as a read-only storage of an unspecified element
     * type.
     */
    private final ReadOnlyObjectStorage<?> skills;

    public Items(Storage<UserItem> users, Storage<SpeedDialItem> speedDials, Storage<CampaignItem> campaigns,
            ReadOnlyObjectStorage<?> skills) {
        this.users = users;
        this.speedDials = speedDials;
        this.campaigns = campaigns;
        this.skills = skills;
    }

    public Storage<UserItem> getUsers() {
        return users;
    }

    public Storage<SpeedDialItem> getSpeedDials() {
        return speedDials;
    }

    public Storage<CampaignItem> getCampaigns() {
        return campaigns;
    }

    public ReadOnlyObjectStorage<?> getSkills() {
        return skills;
    }
}
