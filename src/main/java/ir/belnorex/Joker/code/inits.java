package ir.belnorex.Joker.code;

public class inits {

    /**
     * Players taking part, as the player list last counted them.
     */
    public static int number_palyer_main = 0;

    /**
     * An Iranian mobile number: 09 and nine more digits.
     */
    public static boolean isValidPhoneNumber(String number) {
        return number != null && number.matches("09\\d{9}");
    }
}
