/** Stand-in for the LoopMe SDK's error: the reason a load failed. */
package com.loopme;

public class LoopMeError {

	private final String message;

	LoopMeError(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
