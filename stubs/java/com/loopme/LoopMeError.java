package com.loopme;

/** Stand-in for the LoopMe SDK's error: the reason a load failed. */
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
