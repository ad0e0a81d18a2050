/**
 * Sends changePassword with the escaped new password; if status is then 3, the password is stored
 * in State.userPassword before Command's run.
 */
class ChangePassword extends Command {
    
    private String password;
    
    public ChangePassword(String password) {
        this.password = password;
    }

    public void run() {
        execCommand("changePassword " + spaceToEsc(password));
        if (status == 3)
            State.userPassword = password;
        super.run();
    }
    
}
