package o;

import android.util.Base64;

import com.sylatix.compass.model.sva.SVAOperation;
import com.sylatix.compass.model.sva.SVAOperationResult;
import com.sylatix.compass.model.sva.SVAOperationType;
import com.sylatix.compass.model.sva.SVARecord;

import java.util.Arrays;

/**
 * Keeps the balance of a stored value account and tracks the pending
 * credit, debit or reset operation.
 *
 * The first 16 bytes of the 64-byte block are arranged as follows,
 * each value a big-endian number:
 *
 *	TxnValue/TxnTime/TopupValue/TopupTime
 *	4		4        4          4
 */

public final class BalanceSvaSession implements SvaSession {
	private byte chunkMask;			/* One bit per received chunk */
	private boolean active = false;
	private boolean chunksComplete = false;
	private boolean loaded = false;

	private String lastDeviceId;
	/**
	 * Any credit and debit within one operation combine into 0.
	 */
	private byte opState;			/* 0: update, 1: debit, 2: credit */
	private int lastTxnValue;
	private long lastTxnTime;
	
	private int lastTopupValue;
	private long lastTopupTime;
	
	private long lastTime; 		/* Time of the current operation */
	private int sessionAmount; 	/* Amount of the current operation */

	private int balance;
	/**
	 * Base for the absolute value of a debit sent by operation(); applyResult() moves it on by
	 * each result.
	 */
	private int initialBalance;		/* Balance of the record, updated when a result is applied */
	private byte[] buffer;

	private int txnCount;

	/**
	 * Non-null once a result is applied; the next credit, debit or reset then starts a new
	 * operation from a zero amount.
	 */
	private TxnRecord pendingTxn;

	private boolean dirty;

	/**
	 * The 64-byte buffer is replaced, so chunks from an earlier load are never mixed in.
	 */
	private void clearState() {
		this.sessionAmount = 0;
		this.lastTime = 0;
		this.balance = 0;
		this.initialBalance = 0;
		this.opState = 0;
		this.lastTxnTime = 0;
		this.lastTxnValue = 0;
		this.lastTopupTime = 0;
		this.lastTopupValue = 0;
		this.txnCount = 0;
		this.chunkMask = 0;
		this.buffer = new byte[64];
		this.pendingTxn = null;
		this.dirty = false;
	}

	BalanceSvaSession(){
		this.active = false;
		this.chunksComplete = false;
		this.loaded = false;
		this.clearState();
	}

	/**
	 * The argument is not read; dirty starts false as with the other constructor.
	 */
	public BalanceSvaSession(boolean dirty) {
		this.active = false;
		this.chunksComplete = false;
		this.loaded = false;
		this.clearState();
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void setDirty(boolean dirtyState) {
		// The argument is ignored: every call sets dirty, and buildBlock() returns null until the
		// next credit, debit or reset.
		dirty = true;
	}

	@Override
	public boolean isInitialised() {
		return loaded;
	}

	@Override
	public java.lang.String toString() {
		String jsonString = "";

		jsonString = String.format(
				"{\"balance\":\"%d\",\"lastTxnValue\":\"%d\",\"lastTxnTime\":\"%d\",\"lastTopupValue\":\"%d\",\"lastTopupTime\":\"%d\",\"lastDeviceID\":\"%s\",\"txnCount\":\"%d\"",
				this.balance, this.lastTxnValue, this.lastTxnTime, this.lastTopupValue, this.lastTopupTime,
				this.lastDeviceId != null?this.lastDeviceId:"", this.txnCount);
 		
		if(pendingTxn != null) {
			jsonString = jsonString.concat(String.format(
					",\"txnInfo\":{\"txnValue\":\"%d\",\"txnTime\":\"%d\",\"operation\":\"%s\",\"cryptogram\":\"%s\",\"sign\":\"%s\"}",
							this.sessionAmount,
							this.pendingTxn.txnTime,
							this.opState,
							Base64.encodeToString(this.pendingTxn.cryptogram, Base64.NO_WRAP),
							this.pendingTxn.sign.replace("\n", "").replace("\r", ""))); //remove CR/LF
		}
		
		return jsonString.concat("}");
	}
	
	@Override
	public byte[] serialize() {
		// With no operation since load, or after markDirty(), there is nothing to write.
		if(this.active && !this.dirty) {
			byte[] block = new byte[64];
			int lastOpValue = 0;
			long lastOpTime = 0;
			int lastTopupValue = 0;
			long lastTopupTime = 0;
	
			// Only bytes 0 to 15 are filled; bytes 16 to 63 stay zero.
			Arrays.fill(block,  (byte)0);

			// are we in a debit operation?
			if(this.opState == 1) {
				lastOpValue = this.sessionAmount;
				lastOpTime  = this.lastTime;
				// no, we are in a operation different than debit
			} else {
				// hold previous values
				lastOpValue = this.lastTxnValue;
				lastOpTime  = this.lastTxnTime;
			}
	
			// Big-endian, e.g. 1000 (0x000003E8) gives 00 00 03 E8.
			block[0] = (byte) (lastOpValue >>> 24);
			block[1] = (byte) (lastOpValue >> 16);
			block[2] = (byte) (lastOpValue >> 8);
			block[3] = (byte) lastOpValue;
			// Only the low 32 bits of the time fit in the block.
			block[4] = (byte) ((lastOpTime >> 24) & 0xFF);
			block[5] = (byte) ((lastOpTime >> 16) & 0xFF);
			block[6] = (byte) ((lastOpTime >> 8) & 0xFF);
			block[7] = (byte) ((lastOpTime) & 0xFF);
	
			// are we in a topup operation?
			if((this.opState == 0) || (this.opState == 2)) {
				lastTopupValue = this.sessionAmount;
				lastTopupTime = this.lastTime;
				// no, we are in a operation other than topup
			} else {
				// hold previous values
				lastTopupValue = this.lastTopupValue;
				lastTopupTime = this.lastTopupTime;
			}
	
			block[8]  = (byte) (lastTopupValue >>> 24);
			block[9]  = (byte) (lastTopupValue >> 16);
			block[10] = (byte) (lastTopupValue >> 8);
			block[11] = (byte) lastTopupValue;
			block[12] = (byte) ((lastTopupTime >> 24) & 0xFF);
			block[13] = (byte) ((lastTopupTime >> 16) & 0xFF);
			block[14] = (byte) ((lastTopupTime >> 8) & 0xFF);
			block[15] = (byte) ((lastTopupTime) & 0xFF);

			return block;
		}
		return null;
	}

	@Override
	public boolean storePart(byte[] chunkdata, int chunkNr) {
		// Chunk 0 sets bit 0x01 and chunk 1 sets bit 0x10, so 0x11 means both arrived; repeating a
		// chunk leaves the mask unchanged.
		this.chunkMask |= (1<<(chunkNr << 2));
		// Chunk n fills bytes 32*n to 32*n+31, so only chunks 0 and 1 fit the 64-byte buffer.
		System.arraycopy(chunkdata, 0, this.buffer, chunkNr<<5, 32);
		
		if(this.chunkMask == 0x11) { // chunks 0 and 1 received
			this.lastTxnValue = (this.buffer[0]&0xff)<<24 |
								(this.buffer[1]&0xff)<<16 | 
								(this.buffer[2]&0xff)<<8 | 
								(this.buffer[3]&0xff);
			
			this.lastTxnTime  = (this.buffer[4]&0xff)<<24 | 
								(this.buffer[5]&0xff)<<16 | 
								(this.buffer[6]&0xff)<<8 | 
								(this.buffer[7]&0xff);
			
			
			this.lastTopupValue = (this.buffer[8]&0xff)<<24 | 
								  (this.buffer[9]&0xff)<<16 | 
								  (this.buffer[10]&0xff)<<8 | 
								  (this.buffer[11]&0xff);
			
			this.lastTopupTime  = (this.buffer[12]&0xff)<<24 | 
								  (this.buffer[13]&0xff)<<16 | 
								  (this.buffer[14]&0xff)<<8  | 
								  (this.buffer[15]&0xff);

			//data parsed, signal we have all we need.
			this.chunksComplete = true;
		}

		// Always false, whether or not both chunks have arrived.
		return false;
	}
 
 	/**
	 * Credit an amount into the administered handler, regardless of previous state
	 * @return  com.sylatix.compass.Error.CP_SUCCESS
	 */
	@Override
	public com.sylatix.compass.Error credit(int amount) {
		// A result was already applied for the previous operation, so this credit starts a new
		// one.
		if(this.pendingTxn != null) {
			this.sessionAmount = 0;
			this.pendingTxn = null;
			this.opState = 2;
		} else if(!this.active) {
			// First operation of the session.
			this.opState = 2;
		}
		
		// a credit after a debit turns the operation into an update
		if( ( this.opState == 1 ) ) {
			this.opState = 0;
		}
				
		// The amount keeps adding up while the same operation lasts.
		this.balance += amount;
		// in an update the amount sent is the new balance itself
		this.sessionAmount = (this.opState == 0) ? this.balance : this.sessionAmount + amount;
		this.lastTime = PurseRecord.currentTimeSeconds();
		this.active = true;
		this.dirty  = false;
		
		return com.sylatix.compass.Error.CP_SUCCESS;
	}
	  
	/**
	 * Debit a given amount, regardless of previous state, from the administered handler.
	 
	 * @return  possible values
	 *			com.sylatix.compass.Error.CP_SUCCESS,
	 *          com.sylatix.compass.Error.CP_INSUFFICIENTFUND
	 */
	@Override
	public com.sylatix.compass.Error debit(int amount) {
		// Checked before any state changes, so a refused debit leaves the session as it was.
		if(this.balance < amount) {
			return com.sylatix.compass.Error.CP_INSUFFICIENTFUND;
		}
		
		if(this.pendingTxn != null) {
			this.sessionAmount = 0;
			this.pendingTxn = null;
			this.opState = 1;
		} else if(!this.active) {
			this.opState = 1;
		}

		// a debit after a credit turns the operation into an update
		if( ( this.opState == 2 ) ) {
			this.opState = 0;
		}
		
		this.balance -= amount;
		// in an update the amount sent is the new balance itself
		this.sessionAmount = (this.opState == 0) ? this.balance : this.sessionAmount + amount;
		this.lastTime = PurseRecord.currentTimeSeconds();
		
		this.active = true;
		this.dirty = false;
		
		return com.sylatix.compass.Error.CP_SUCCESS;
	}
	
	/**
	 * Set the balance to a given amount, regardless of previous state.
	 *
	 * @param amount: The new balance
	 * @return  com.sylatix.compass.Error.CP_SUCCESS
	 */
	@Override
	public com.sylatix.compass.Error reverse(int amount) {
		
		if(this.pendingTxn != null) {
			this.sessionAmount = 0;
			this.pendingTxn = null;
		}

		this.opState = 0;
		// Replaces, not adds to, any amount already held.
		this.sessionAmount = amount;
		this.balance = amount;
		this.lastTime = PurseRecord.currentTimeSeconds();
		
		this.active = true;
		this.dirty = false;
		
		return com.sylatix.compass.Error.CP_SUCCESS;
	}
	
	@Override
	public void onRecord(SVARecord svaRecord) {
		if(svaRecord != null) {
			this.txnCount = svaRecord.getTransactionCount();
			this.initialBalance = this.balance = svaRecord.getCurrentBalance();
			this.lastDeviceId = svaRecord.getLastTransaction().getPoiDeviceId();
		}
		this.loaded = true;
	}

	@Override
	public SVAOperation getOperation(int txnId) {
		// Nothing is reported before the first operation, or again once a result has been applied.
		if(this.active && this.pendingTxn == null) {
			final SVAOperationType opType = (this.opState == 1 ?
					SVAOperationType.DECREASE : (this.opState == 2 ?
							SVAOperationType.INCREASE : SVAOperationType.UPDATE));

			if(SVAOperationType.DECREASE == opType) {
				// A debit is sent as an absolute UPDATE: with initialBalance 100 and a debit of
				// 30, the value is 70.
				return new SVAOperation(String.format("%02d", txnId), this.initialBalance - this.sessionAmount, SVAOperationType.UPDATE);
			} else {
				// txnId is padded to at least two digits: 7 becomes "07".
				return new SVAOperation(String.format("%02d", txnId), this.sessionAmount, opType);
			}
		}

		return null;
	}
	
	@Override
	public void onResult(SVAOperationResult txnResult) {
		this.pendingTxn = TxnRecord.fromResult(txnResult);
		// a signing input that is not 23 bytes long gives no record; the result is ignored
		if(this.pendingTxn == null) {
			return;
		}

		this.lastTime = this.pendingTxn.txnTime;
		this.txnCount = this.pendingTxn.txnCount;

		if(SVAOperationType.DECREASE == (this.opState == 1 ? SVAOperationType.DECREASE : (this.opState == 2 ? SVAOperationType.INCREASE : SVAOperationType.UPDATE))) {
			this.initialBalance -= this.sessionAmount;
		} else if(SVAOperationType.INCREASE == (this.opState == 1 ? SVAOperationType.DECREASE : (this.opState == 2 ? SVAOperationType.INCREASE : SVAOperationType.UPDATE))) {
			this.initialBalance += this.sessionAmount;
		} else {
			// An update makes the new balance the amount itself.
			this.initialBalance = this.sessionAmount;
		}
	}
}
