class Version {

    /**
     * Prints "topic: message" to standard error when the system property "debug" names the topic,
     * e.g. -Ddebug=DnD.
     */
    static void debug(String topic, String message) {
        if (topic.equals(System.getProperty("debug"))) {
            System.err.println(topic + ": " + message);
        }
    }
}
