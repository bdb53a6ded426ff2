package com.jaldarex.shuzilianxianing;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class AdGateTest extends Player {

	/** dainfo's start date is past, so the start runs the gated ad calls instead of counting. */
	@Test
	public void startPastTheStartDateLeavesTheLaunchCounterUnwritten() {
		assertFalse(activity.getSharedPreferences("mlCount", 0).contains("lcount"));
	}
}
