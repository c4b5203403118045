package in.calnoria.handcricket;

/**
 * The stored match statistics, read from and written to the "settings" preferences by
 * Achievements.
 */
public class achieved_items {
    int total_played,total_won,total_lost;
    int high_test,high_three,high_five,high_ten;
    float win_per;
    String performance;
    int rating;
}
