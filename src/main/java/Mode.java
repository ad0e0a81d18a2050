/**
 * The medium and the kind of CD: "audio", or "data" made into an ISO image from the layout.
 */
class Mode {

    static String medium = Config.get("webCDcreator.medium");
    static String mode = Config.get("webCDcreator.mode");

    static boolean audioCD() {
        return mode.equals("audio");
    }

    static boolean makeISOImage() {
        return mode.equals("data");
    }
}
