package com.dramevik.compass.sdk;

/**
 * Hexadecimal tag definitions for compass applet.
 */
public class Tags {

    /**
     * <p>Use Secure Messaging (Cryptogram + MAC) to send command to the Card
     * <p>Value : true
     */
    public static final boolean SM_ENABLED = true;

    /**
     * <p>Use Secure Messaging (the Card will add MAC on the Response)
     * <p>Value : true
     */
    public static final boolean SM_READ_ENABLED = true;

    /**
     * tag to represent the FCI GUID Unique Identifier Information.
     */
    public static final String FCI_GUID_UNIQUE_IDENTIFIER = "C3";

    /**
     * tag to represent the Program data record information.
     */
    public static final String PROGRAM_DATA_RECORD = "DFB1";

    /**
     * Field tag to represent the Service ID record information.
     */
    public static final String SERVICE_ID_RECORD = "DFA1";

    /**
     * Field tag to represent the Program Authorisation Access information.
     */
    public static final String PROGRAM_AUTHORISATION_ACCESS = "DF62";

    /**
     * field tag to represent the APPLET VERSION IDENTIFIER field.
     */
    public static final String APPLET_VERSION_IDENTIFIER = "DF9D";

    /**
     * field tag to represent the card status field.
     */
    public static final String CARD_STATUS = "DF46";

    /**
     * field tag to represent Maximum number of programs in FCI file information.
     */
    public static final String MAXIMUM_NUMBER_OF_PROGRAMS = "DF49";

    /**
     * field tag to represent Program Count.
     */
    public static final String PROGRAMS_COUNT = "DF4A";

    /**
     * Field tag to represent Maximum Bio hashes count in FCI file information.
     */
    public static final String MAXIMUM_BIO_HASHES_COUNT = "DF4B";

    /**
     * Field tag to represent the  Secret word.
     */
    public static final String SECRET_WORD = "DF4D";

    /**
     * Field tag to represent the  available space.
     */
    public static final String AVAILABLE_SPACE = "DF4E";

    /**
     * field tag to represent The First name in profile information.
     */
    public static final String FIRST_NAME = "DF01";

    /**
     * Field tag to represent The Last name in profile information.
     */
    public static final String LAST_NAME = "DF02";

    /**
     * field tag to represent Date of Birth in profile information.
     */
    public static final String DATE_OF_BIRTH = "DF03";

    /**
     * field tag to represent Gender in profile information.
     */
    public static final String GENDER = "DF04";

    /**
     * field tag to represent Address in profile information.
     */
    public static final String ADDRESS = "DF05";

    /**
     * field tag to represent Mobile Number in profile information.
     */
    public static final String MOBILE_NUMBER = "DF06";

    /**
     * field tag to represent Additional ID data in profile information.
     */
    public static final String ADDITIONAL_ID_DATA = "DF11";

    /**
     * Field tag to represent COMPASS_ACCOUNT_IDENTIFIER tag.
     */
    public static final String COMPASS_ACCOUNT_IDENTIFIER = "DF45";

    /**
     * field tag to represent the Consumer Device ID tag.
     */
    public static final String CONSUMER_DEVICE_ID = "DF47";

    /**
     * tag to represent the ID Life Cycle Status for the program data record information.
     */
    public static final String ID_LIFE_CYCLE_STATUS = "DF51";
    /**
     * Field tag for PIN try counter
     */
    public static final String PIN_TRY_COUNTER = "9F17";
}
