/** Stand-in for the MobileCore SDK's ad unit listener: told when a unit is initialised or ready. */
package com.ironsource.mobilcore;

public interface AdUnitEventListener {

	enum EVENT_TYPE {
		AD_UNIT_INIT_SUCCEEDED,
		AD_UNIT_READY
	}

	void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE event, MobileCore.AD_UNIT_TRIGGER... triggers);
}
