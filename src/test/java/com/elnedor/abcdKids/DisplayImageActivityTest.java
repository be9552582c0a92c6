package com.elnedor.abcdKids;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DisplayImageActivityTest extends AppTest {

    @Test
    public void closeFinishesIt() {
        DisplayImageActivity viewer = open(DisplayImageActivity.class);

        device.tap("id_main_close");
        assertTrue(viewer.isFinishing());
    }
}
