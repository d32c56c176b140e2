package drink.water.keep.health;

import com.we.sdk.StandInSdk;

import java.io.IOException;

/**
 * The app's Application in every test (robolectric.properties): its ad layer starts against the
 * stand-in config server shared by the test run, not the ad company's hosts.
 */
public class TestDrinkWaterApplication extends DrinkWaterApplication {

    @Override
    public void onCreate() {
        try {
            StandInSdk.server();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
