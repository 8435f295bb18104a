package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import org.parceler.Parcel;

/**
 * Two invites are equal exactly when their invitationId values match.
 */
@Parcel
public class StoreValueCardInvite
{
    public String invitationType;
    public double amount;
    public String claimToken;
    public StoreValueCard giftCard;
    public long invitationId;
    public Date invitationDate;
    public String status;

    @Override
    public boolean equals(Object o)
    {
        // instanceof already rejects null, so the null test has no effect. hashCode follows
        // invitationId, so equal invites hash alike.
        if (o != null && o instanceof StoreValueCardInvite)
        {
            StoreValueCardInvite other = (StoreValueCardInvite) o;
            return other.invitationId == invitationId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (int) (invitationId ^ (invitationId >>> 32));
    }
}
