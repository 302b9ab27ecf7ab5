package com.raldeto.tnt.constants;

/**
 * Class description :
 * Class that contains constants used over the application TntFrance
 */

public class TntFranceConstants {
    /**
     * Keys for values passed between screens. Each string must stay distinct so one extra does not
     * overwrite another.
     */
    public static final String CHANNEL_TITLE = "title_id_extra_key";
    public static final String CHANNEL_NAME = "channel_name_id_extra_key";
    public static final String CHANNEL_THUMB = "thumb_id_extra_key";
    public static final String ITEM_LINK = "item_id_extra_key";
    public static final String USER_COUNTRY = "USER_COUNTRY";
    public static final String CHANNEL_TIME = "time_id_extra_key";
}
