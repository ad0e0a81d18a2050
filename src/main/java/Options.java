import java.lang.reflect.Field;

/**
 * Burn options, each loaded from the setting webCDcreator.<field name>.
 */
class Options {

    static boolean simulate, blankTOC, closeCD, overburn, rejectEmptyCD, rejectWithoutUserID,
        verify, waitForEmptyCD, joliet, rockRidge, HFS, DAO, DVDVideo, hideContents;
    static int copies;
    // bootImage is null while no boot image is set
    static String acceptKey, writer, volumeID, bootImage, writeProtection;

    static {
        try {
            for (Field field : Options.class.getDeclaredFields()) {
                String key = "webCDcreator." + field.getName();
                if (field.getType() == boolean.class) {
                    field.setBoolean(null, Config.getBool(key));
                } else if (field.getType() == int.class) {
                    field.setInt(null, Integer.parseInt(Config.get(key)));
                } else {
                    field.set(null, Config.get(key));
                }
            }
        } catch (IllegalAccessException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * A simulated burn writes nothing, so there is nothing to verify.
     */
    static boolean doVerify() {
        return verify && ! simulate;
    }
}
