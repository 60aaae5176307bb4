package o;

import android.util.Base64;

import com.sylatix.compass.model.sva.SVAOperation;
import com.sylatix.compass.model.sva.SVAOperationResult;
import com.sylatix.compass.model.sva.SVAOperationType;
import com.sylatix.compass.model.sva.SVARecord;

import java.util.Arrays;

public final class SvaPurse implements SvaSession {
   private TxnRecord txnRecord;
   private byte operation;
   private byte[] blockData;
   private long txnTime;
   private int txnValue;
   private long lastAdjustTime;
   private String merchantName;
   private int lastRepayValue;
   private long lastRepayTime;
   private long lastCreditTime;
   private int txnCount;
   private byte loadedBlocks;
   private int lastAdjustValue;
   private int balance;
   private String customerAlias;
   private int recordBalance;
   private int lastCreditValue;
   private boolean blocksWritten;
   private String lastDeviceId;
   private boolean updated;
   private boolean blocksLoaded;
   private boolean recordLoaded;

   public SvaPurse(boolean flag) {
      super();
      this.blocksLoaded = false;
      this.recordLoaded = false;
      this.updated = false;
      this.reset();
   }

   private void reset() {
      this.txnValue = 0;
      this.balance = 0;
      this.recordBalance = 0;
      this.txnTime = 0L;
      this.operation = 0;
      this.merchantName = null;
      this.customerAlias = null;
      this.lastCreditValue = 0;
      this.lastCreditTime = 0L;
      this.lastRepayValue = 0;
      this.lastRepayTime = 0L;
      this.lastAdjustValue = 0;
      this.lastAdjustTime = 0L;
      this.txnCount = 0;
      this.loadedBlocks = 0;
      this.blockData = new byte[64];
      this.txnRecord = null;
      this.blocksWritten = false;
   }

   SvaPurse() {
      super();
      this.updated = false;
      this.blocksLoaded = false;
      this.recordLoaded = false;
      this.reset();
   }

   @Override
   public boolean isActive() {
      return this.updated;
   }

   @Override
   public void setDirty(boolean written) {
      this.blocksWritten = written;
   }

   @Override
   public boolean isInitialised() {
      return this.recordLoaded;
   }

   @Override
   public byte[] serialize() {
      if(this.updated) {
         if(this.blocksWritten) {
            return null;
         } else {
            byte[] blocks = new byte[64];
            Arrays.fill(blocks, (byte)0);
            byte op = this.operation;
            int value;
            long time;
            // bytes 0-7: repay slot, filled from the pending transaction on a decrease
            if(op == 1) {
               value = this.txnValue;
               time = this.txnTime;
            } else {
               value = this.lastRepayValue;
               time = this.lastRepayTime;
            }

            blocks[0] = (byte)(value >>> 24);
            blocks[1] = (byte)(value >> 16);
            blocks[2] = (byte)(value >> 8);
            blocks[3] = (byte)value;
            blocks[4] = (byte)((int)(time >> 24 & 255L));
            blocks[5] = (byte)((int)(time >> 16 & 255L));
            blocks[6] = (byte)((int)(time >> 8 & 255L));
            blocks[7] = (byte)((int)(time & 255L));
            // bytes 8-15: adjust slot, filled from the pending transaction on an update
            if(op == 0) {
               value = this.txnValue;
               time = this.txnTime;
            } else {
               value = this.lastAdjustValue;
               time = this.lastAdjustTime;
            }

            blocks[8] = (byte)(value >>> 24);
            blocks[9] = (byte)(value >> 16);
            blocks[10] = (byte)(value >> 8);
            blocks[11] = (byte)value;
            blocks[12] = (byte)((int)(time >> 24 & 255L));
            blocks[13] = (byte)((int)(time >> 16 & 255L));
            blocks[14] = (byte)((int)(time >> 8 & 255L));
            blocks[15] = (byte)((int)(time & 255L));
            // bytes 16-23: credit slot, filled from the pending transaction on an increase
            if(op == 2) {
               value = this.txnValue;
               time = this.txnTime;
            } else {
               value = this.lastCreditValue;
               time = this.lastCreditTime;
            }

            blocks[16] = (byte)(value >>> 24);
            blocks[17] = (byte)(value >> 16);
            blocks[18] = (byte)(value >> 8);
            blocks[19] = (byte)value;
            blocks[20] = (byte)((int)(time >> 24 & 255L));
            blocks[21] = (byte)((int)(time >> 16 & 255L));
            blocks[22] = (byte)((int)(time >> 8 & 255L));
            blocks[23] = (byte)((int)(time & 255L));
            System.arraycopy(this.merchantName.getBytes(), 0, blocks, 24, this.merchantName.length());
            System.arraycopy(this.customerAlias.getBytes(), 0, blocks, 44, this.customerAlias.length());
            return blocks;
         }
      } else {
         return null;
      }
   }

   @Override
   public boolean storePart(byte[] block, int index) {
      // block 0 sets bit 0, block 1 sets bit 4; 17 means both are present
      this.loadedBlocks = (byte)(this.loadedBlocks & 255 | 1 << ((byte)index << 2));
      System.arraycopy(block, 0, this.blockData, index << 5, 32);
      if(this.loadedBlocks == 17) {
         byte[] data = this.blockData;
         this.lastRepayValue = (data[0] & 255) << 24 | (data[1] & 255) << 16 | (data[2] & 255) << 8 | data[3] & 255;
         this.lastRepayTime = (long)((data[4] & 255) << 24 | (data[5] & 255) << 16 | (data[6] & 255) << 8 | data[7] & 255);
         this.lastAdjustValue = (data[8] & 255) << 24 | (data[9] & 255) << 16 | (data[10] & 255) << 8 | data[11] & 255;
         this.lastAdjustTime = (long)((data[12] & 255) << 24 | (data[13] & 255) << 16 | (data[14] & 255) << 8 | data[15] & 255);
         this.lastCreditValue = (data[16] & 255) << 24 | (data[17] & 255) << 16 | (data[18] & 255) << 8 | data[19] & 255;
         this.lastCreditTime = (long)((data[20] & 255) << 24 | (data[21] & 255) << 16 | (data[22] & 255) << 8 | data[23] & 255);
         byte[] text = new byte[20];
         System.arraycopy(this.blockData, 24, text, 0, 20);
         String value = new String(text);
         int end = value.indexOf('\u0000');
         if(end != -1) {
            this.merchantName = value.substring(0, end);
         } else {
            this.merchantName = value;
         }

         System.arraycopy(this.blockData, 44, text, 0, 20);
         value = new String(text);
         end = value.indexOf('\u0000');
         if(end != -1) {
            this.customerAlias = value.substring(0, end);
         } else {
            this.customerAlias = value;
         }

         this.blocksLoaded = true;
      }

      return false;
   }

   @Override
   public com.sylatix.compass.Error credit(int amount) {
      String name = this.merchantName;
      if(name != null && name.length() != 0) {
         String alias = this.customerAlias;
         if(alias != null && alias.length() != 0) {
            if(this.txnRecord != null) {
               this.txnValue = 0;
               this.txnRecord = null;
               this.operation = 2;
            } else if(!this.updated) {
               this.operation = 2;
            }

            // an increase on top of a pending decrease turns it into an update
            if(this.operation == 1) {
               this.operation = 0;
            }

            this.balance += amount;
            // in an update the amount sent is the new balance itself
            this.txnValue = this.operation == 0 ? this.balance : this.txnValue + amount;
            this.txnTime = PurseRecord.currentTimeSeconds();
            this.updated = true;
            this.blocksWritten = false;
            return com.sylatix.compass.Error.CP_SUCCESS;
         }
      }

      return com.sylatix.compass.Error.CP_PURSECRITERIAERROR;
   }

   @Override
   public com.sylatix.compass.Error debit(int amount) {
      String name = this.merchantName;
      if(name != null && name.length() != 0) {
         String alias = this.customerAlias;
         if(alias != null && alias.length() != 0) {
            int current = this.balance;
            if(current < amount) {
               return com.sylatix.compass.Error.CP_INSUFFICIENTFUND;
            }

            if(this.txnRecord != null) {
               this.txnValue = 0;
               this.txnRecord = null;
               this.operation = 1;
            } else if(!this.updated) {
               this.operation = 1;
            }

            // a decrease on top of a pending increase turns it into an update
            if(this.operation == 2) {
               this.operation = 0;
            }

            this.balance = current - amount;
            // in an update the amount sent is the new balance itself
            this.txnValue = this.operation == 0 ? this.balance : this.txnValue + amount;
            this.txnTime = PurseRecord.currentTimeSeconds();
            this.updated = true;
            this.blocksWritten = false;
            return com.sylatix.compass.Error.CP_SUCCESS;
         }
      }

      return com.sylatix.compass.Error.CP_PURSECRITERIAERROR;
   }

   @Override
   public com.sylatix.compass.Error reverse(int amount) {
      String name = this.merchantName;
      if(name != null && name.length() != 0) {
         String alias = this.customerAlias;
         if(alias != null && alias.length() != 0) {
            if(this.txnRecord != null) {
               this.txnValue = 0;
               this.txnRecord = null;
            }

            this.operation = 0;
            this.txnValue = amount;
            this.balance = amount;
            this.txnTime = PurseRecord.currentTimeSeconds();
            this.updated = true;
            this.blocksWritten = false;
            return com.sylatix.compass.Error.CP_SUCCESS;
         }
      }

      return com.sylatix.compass.Error.CP_PURSECRITERIAERROR;
   }

   @Override
   public void onRecord(SVARecord record) {
      if(record != null) {
         this.txnCount = record.getTransactionCount();
         int current = record.getCurrentBalance();
         this.balance = current;
         this.recordBalance = current;
         this.lastDeviceId = record.getLastTransaction().getPoiDeviceId();
      }

      this.recordLoaded = true;
   }

   @Override
   public void onResult(SVAOperationResult result) {
      TxnRecord record = TxnRecord.fromResult(result);
      this.txnRecord = record;
      // a signing input that is not 23 bytes long gives no record; the result is ignored
      if(record == null) {
         return;
      }
      this.txnTime = record.txnTime;
      this.txnCount = this.txnRecord.txnCount;
      byte op = this.operation;
      if(SVAOperationType.DECREASE == (op != 1 ? (op != 2 ? SVAOperationType.UPDATE : SVAOperationType.INCREASE) : SVAOperationType.DECREASE)) {
         this.recordBalance -= this.txnValue;
      } else if(SVAOperationType.INCREASE == (op != 1 ? (op != 2 ? SVAOperationType.UPDATE : SVAOperationType.INCREASE) : SVAOperationType.DECREASE)) {
         this.recordBalance += this.txnValue;
      } else {
         this.recordBalance = this.txnValue;
      }

   }

   @Override
   public SVAOperation getOperation(int index) {
      if(this.updated && this.txnRecord == null) {
         String id = String.format("%02d", new Object[]{Integer.valueOf(index)});
         SVAOperationType decrease = SVAOperationType.DECREASE;
         byte op = this.operation;
         if(decrease == (op != 1 ? (op != 2 ? SVAOperationType.UPDATE : SVAOperationType.INCREASE) : SVAOperationType.DECREASE)) {
            // a decrease is sent as an update to the resulting balance
            int amount = this.recordBalance - this.txnValue;
            SVAOperationType type = SVAOperationType.UPDATE;
            return new SVAOperation(id, amount, type);
         } else {
            int amount = this.txnValue;
            byte currentOp = this.operation;
            SVAOperationType type;
            if(currentOp != 1) {
               if(currentOp != 2) {
                  type = SVAOperationType.UPDATE;
               } else {
                  type = SVAOperationType.INCREASE;
               }
            } else {
               type = SVAOperationType.DECREASE;
            }

            return new SVAOperation(id, amount, type);
         }
      } else {
         return null;
      }
   }

   @Override
   public String toString() {
      Object[] args = new Object[11];
      args[0] = this.balance;
      args[1] = this.merchantName;
      args[2] = this.customerAlias;
      args[3] = this.lastCreditValue;
      args[4] = this.lastCreditTime;
      args[5] = this.lastRepayValue;
      args[6] = this.lastRepayTime;
      args[7] = this.lastAdjustValue;
      args[8] = this.lastAdjustTime;
      String deviceId = this.lastDeviceId;
      args[9] = deviceId == null ? "" : deviceId;
      args[10] = this.txnCount;
      String json = String.format("{\"balance\":\"%d\",\"merchantName\":\"%s\",\"customerAlias\":\"%s\",\"lastCreditValue\":\"%d\",\"lastCreditTime\":\"%d\",\"lastRepayValue\":\"%d\",\"lastRepayTime\":\"%d\",\"lastAdjustValue\":\"%d\",\"lastAdjustTime\":\"%d\",\"lastDeviceID\":\"%s\",\"txnCount\":\"%d\"}", args);
      if(this.txnRecord != null) {
         Object[] txnArgs = new Object[5];
         txnArgs[0] = Integer.valueOf(this.txnValue);
         txnArgs[1] = Long.valueOf(this.txnRecord.txnTime);
         txnArgs[2] = Byte.valueOf(this.operation);
         txnArgs[3] = Base64.encodeToString(this.txnRecord.cryptogram, 2);
         txnArgs[4] = this.txnRecord.sign.replace("\n", "").replace("\r", "");
         String txnInfo = String.format(",\"txnInfo\":{\"txnValue\":\"%d\",\"txnTime\":\"%d\",\"operation\":\"%s\",\"cryptogram\":\"%s\",\"sign\":\"%s\"}", txnArgs);
         StringBuilder builder = new StringBuilder();
         builder.append(json, 0, json.length() - 1);
         builder.append(txnInfo);
         builder.append('}');
         json = builder.toString();
      }

      return json;
   }
}
