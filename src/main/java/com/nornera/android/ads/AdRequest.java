package com.nornera.android.ads;

import com.nornera.android.profile.UserProfile;

/**
 * What the app tells the ad server about the request.
 */
public class AdRequest
{
    private UserProfile userProfile;

    public void setUserProfile(UserProfile userProfile)
    {
        this.userProfile = userProfile;
    }

    @Override
    public String toString()
    {
        return "AdRequest{userProfile=" + userProfile + "}";
    }
}
