/*
 * Holds one stored-value card: identifiers, balance, status, timestamps, display fields and
 * optional AutoReload and CreditCard links, marked for Parceler, which moves it through
 * StoreValueCard$$Parcelable by way of the getters and setters. Display helpers build masked and
 * labelled text from the tail of cardNumber. Equality and hashing rest only on accountId, cardId,
 * cardNumber, cardName and cardPin, so cards that differ only in balance, status or dates compare
 * equal. accountId starts at the -1 sentinel, and isSavedBillingAccount reports whether another
 * value has been set.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class StoreValueCard
{
    /**
     * Sentinel accountId for a card tied to no account; isSavedBillingAccount compares against it.
     */
    private static final int StoreValueNoAccount = -1;

    /**
     * Strings start empty and status starts as Unknown, so the display helpers and status checks
     * have a value before any setter runs.
     */
    private String cardId = "";
    private String cardNumber = "";
    private Status status = Status.Unknown;
    private double balance = 0;
    private String cardName = "";
    private String image = "";
    private long accountId = StoreValueNoAccount;
    private Date balanceDate;
    private boolean preferred;
    private Date createdAt;
    private Date updatedAt;
    private String cardPin;
    private double amount;
    private boolean isSelected = false;
    private double tip;
    private AutoReload autoReload;

    private String design;
    private long designId;
    private CreditCard creditCard;

    //region StoreValueCard

    public StoreValueCard()
    {

    }

    // copy constructor
    public StoreValueCard(StoreValueCard source)
    {
        // All fields are copied; autoReload and creditCard are shared with the source, not cloned.
        this.cardId = source.cardId;
        this.cardNumber = source.cardNumber;
        this.status = source.status;
        this.balance = source.balance;
        this.balanceDate = source.balanceDate;
        this.cardName = source.cardName;
        this.designId = source.designId;
        this.image = source.image;
        this.preferred = source.preferred;
        this.createdAt = source.createdAt;
        this.updatedAt = source.updatedAt;
        this.cardPin = source.cardPin;
        this.accountId = source.accountId;
        this.amount = source.amount;
        this.isSelected = source.isSelected;
        this.tip = source.tip;
        this.autoReload = source.autoReload;
        this.design = source.design;
        this.creditCard = source.creditCard;
    }

    /**
     * Three groups of X, then the last three characters: cardNumber "1234567890" gives "XXXX XXXX
     * XXXX 890", and a number of three characters or fewer leaves only "XXXX XXXX XXXX ".
     */
    public String maskedCardNumber()
    {
        return "XXXX XXXX XXXX " + lastThreeDigits();
    }

    public String nameAndLastThreeDigits()
    {
        // For cardName "Gift" and cardNumber "1234567890", a preferred card gives "Gift
        // (preferred) - 890" and any other gives "Gift - 890"; a null cardName is joined in as the
        // text "null".
        return isPreferred() ?  cardName + " (preferred) - " + lastThreeDigits() : cardName + " - " + lastThreeDigits();
    }

    public String lastThreeDigits()
    {
        // Needs more than three characters: "1234567890" gives "890", while null or a number of
        // three characters or fewer gives the empty string.
        return (cardNumber != null && cardNumber.length() > 3) ? cardNumber.substring(cardNumber.length() - 3, cardNumber.length()) : "";
    }

    public String lastFourDigits()
    {
        // Same rule with four: "1234567890" gives "7890", while "1234" or null gives the empty
        // string.
        return (cardNumber != null && cardNumber.length() > 4) ? cardNumber.substring(cardNumber.length() - 4, cardNumber.length()) : "";

    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a plain StoreValueCard.
        if (o == null || getClass() != o.getClass()) return false;

        StoreValueCard that = (StoreValueCard) o;

        // Only these five fields decide equality; balance, status, dates and the nested objects
        // are ignored, and a null string equals a null string.
        if (accountId != that.accountId) return false;
        if (cardId != null ? !cardId.equals(that.cardId) : that.cardId != null) return false;
        if (cardNumber != null ? !cardNumber.equals(that.cardNumber) : that.cardNumber != null) return false;
        if (cardName != null ? !cardName.equals(that.cardName) : that.cardName != null) return false;
        return cardPin != null ? cardPin.equals(that.cardPin) : that.cardPin == null;
    }

    @Override
    public int hashCode()
    {
        int result = cardId != null ? cardId.hashCode() : 0;
        result = 31 * result + (cardNumber != null ? cardNumber.hashCode() : 0);
        result = 31 * result + (cardName != null ? cardName.hashCode() : 0);
        result = 31 * result + (cardPin != null ? cardPin.hashCode() : 0);
        // Covers the same five fields as equals, so equal cards hash alike; the cast keeps the low
        // 32 bits of accountId, so the sentinel -1 adds -1.
        result = 31 * result + (int) accountId;
        return result;
    }

    public boolean isSavedBillingAccount()
    {
        // True once accountId holds anything but -1, including 0.
        return accountId != StoreValueNoAccount;
    }

    //endregion

    //region SET / GET

    public String getCardId()
    {
        return cardId;
    }

    public void setCardId(String value)
    {
        cardId = value;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public void setCardNumber(String value)
    {
        cardNumber = value;
    }

    public Status getStatus()
    {
        return status;
    }

    public void setStatus(Status status)
    {
        this.status = status;
    }

    public double getBalance()
    {
        return balance;
    }

    public void setBalance(double value)
    {
        balance = value;
    }

    public Date getBalanceDate()
    {
        return balanceDate;
    }

    public void setBalanceDate(Date value)
    {
        balanceDate = value;
    }

    public String getCardName()
    {
        return cardName;
    }

    public void setCardName(String value)
    {
        cardName = value;
    }

    public long getDesignId()
    {
        return designId;
    }

    public void setDesignId(long value)
    {
        designId = value;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public boolean isPreferred()
    {
        return preferred;
    }

    public void setPreferred(boolean value)
    {
        preferred = value;
    }

    public long getAccountId()
    {
        return accountId;
    }

    public void setAccountId(long accountId)
    {
        this.accountId = accountId;
    }

    public Date getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt)
    {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt()
    {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    public String getCardPin() {
        return cardPin;
    }

    public void setCardPin(String cardPin) {
        this.cardPin = cardPin;
    }

    public double getAmount()
    {
        return amount;
    }

    public void setAmount(double value)
    {
        amount = value;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public double getTip()
    {
        return tip;
    }

    public void setTip(double value)
    {
        tip = value;
    }

    public AutoReload getAutoReload()
    {
        return autoReload;
    }

    public void setAutoReload(AutoReload value)
    {
        autoReload = value;
    }

    public String getDesign()
    {
        return design;
    }

    public void setDesign(String design)
    {
        this.design = design;
    }

    public CreditCard getCreditCard()
    {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard)
    {
        this.creditCard = creditCard;
    }


    //endregion

    //region Enum

    public enum Status
    {
        /**
         * Each constant carries the code text that fromCode matches, and Unknown doubles as the
         * fallback.
         */
        Exists("EXISTS"), Active("ACTIVE"), Disabled("DISABLED"), Exchanged("EXCHANGED"), Unknown("Unknown");

        public String code;

        Status(String code)
        {
            this.code = code;
        }

        /**
         * Matches case-insensitively against each constant's code in declaration order, so
         * "active" gives Active; null or unmatched text gives Unknown. The parcel wrapper carries
         * the constant name instead and reads it with Enum.valueOf, not with this method.
         */
        public static Status fromCode(String code)
        {
            if (code != null)
            {
                for (Status value : values())
                {
                    if (code.equalsIgnoreCase(value.code))
                    {
                        return value;
                    }
                }
            }
            return Unknown;
        }
    }

    //endregion

}
