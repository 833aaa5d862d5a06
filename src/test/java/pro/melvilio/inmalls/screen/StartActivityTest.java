package pro.melvilio.inmalls.screen;

import org.junit.Test;

import pro.melvilio.inmalls.AppTest;

import static org.junit.Assert.assertTrue;

public class StartActivityTest extends AppTest {

    @Test
    public void firstRunOpensTheIntro() {
        assertTrue(launch() instanceof IntroActivity);
    }
}
