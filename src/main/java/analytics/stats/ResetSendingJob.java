package analytics.stats;

/**
 * Clears the sending flag from the executor so that a later upload can start.
 */
class ResetSendingJob implements Runnable {
	final StatisticsManager owner;
	ResetSendingJob(StatisticsManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.sending = false;
	}

}
