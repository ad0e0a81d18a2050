class State {

    // Set only after the server accepted a new password.
    static String userPassword;
}
