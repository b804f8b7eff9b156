import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Persistent game state kept in the RecordStore "Arjun" as five records with fixed ids: 1 holds
 * the sound flag, 2 the current level as text, 3 the resume flag, 4 the exiting flag and 5 the
 * serialized fields.
 */
class GameData {
	
	public boolean soundOn;
	public boolean canResume;
	public boolean exiting = false;
	public byte currentLevel;
	public int arrows = 10;
	public int level;
	public int hits;
	public int misses;
	
	public int bonus;
	public int highScore;
	public int score;
	public int timeLeft;
	public int stageCount;
	public int lives;
	
	public boolean flagE;
	public boolean flagF;
	public boolean flagG;
	public boolean flagH;
	public boolean flagI;
	public boolean flagJ;
	public boolean flagK;
	public boolean flagL;
	public boolean flagM; // shoot
	public boolean flagN;
	public boolean flagO;
	public byte slotE;
	public byte slotF;
	public byte slotG;
	public byte slotH;
	public byte slotI;
	public byte slotJ;
	
	public int combo;
	public int shots;
	public int targets;
	public int penalty;
	public boolean newGame=false;
	
	
	
	/**
	 * Appends a record when the store is new and overwrites record id otherwise. Appending works
	 * only if records are added in id order 1 to 5, because record ids start at 1 and are given
	 * out in sequence. Failures are ignored.
	 */
	public void writeRecord(RecordStore rs, byte b[], int id) {
		try {
			
			if (newGame)
				rs.addRecord(b, 0, b.length);
			else
				rs.setRecord(id, b, 0, b.length);
		
		} catch (RecordStoreNotFoundException rsnofe) {
		
		} catch (Exception e) {
		}
	}
	
	/**
	 * Layout is 7 bytes, then 11 booleans, then 14 ints: 7 + 11 + 14 * 4 = 74 bytes. deserialize
	 * must read the fields in exactly this order. Returns null on failure.
	 */
	byte[] serialize() {
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		byte[] buffer = null;
		
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			
			dos.writeByte(currentLevel);
			dos.writeByte(slotE);
			dos.writeByte(slotF);
			dos.writeByte(slotG);
			dos.writeByte(slotH);
			dos.writeByte(slotI);
			dos.writeByte(slotJ);
			
			dos.writeBoolean(flagE);
			dos.writeBoolean(flagF);
			dos.writeBoolean(flagG);
			dos.writeBoolean(flagH);
			dos.writeBoolean(flagI);
			dos.writeBoolean(flagJ);
			dos.writeBoolean(flagK);
			dos.writeBoolean(flagL);
			dos.writeBoolean(flagM);
			dos.writeBoolean(flagN);
			dos.writeBoolean(flagO);
			
			dos.writeInt(arrows);
			dos.writeInt(level);
			dos.writeInt(hits);
			dos.writeInt(misses);
			
			dos.writeInt(bonus);
			dos.writeInt(highScore);
			dos.writeInt(score);
			dos.writeInt(timeLeft);
			dos.writeInt(stageCount);
			dos.writeInt(lives);
			dos.writeInt(combo);
			dos.writeInt(shots);
			dos.writeInt(targets);
			dos.writeInt(penalty);
			
			
			buffer =  baos.toByteArray();
			
			return buffer;
		} catch (Exception e) {
			return null;
		}finally{
			try {
				dos.close();
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Reads fields in the same order serialize writes them. A short or failing buffer leaves the
	 * remaining fields at their previous values.
	 */
	void deserialize(byte[] buffer) {
		ByteArrayInputStream bais = null;
		DataInputStream dis = null;
		try {
			bais = new ByteArrayInputStream(buffer);
			dis =  new DataInputStream(bais);
				
			System.out.println(" read kiya ----0");
			
			currentLevel = dis.readByte();
			slotE = dis.readByte();
			slotF = dis.readByte();
			slotG = dis.readByte();
			slotH = dis.readByte();
			slotI = dis.readByte();
			slotJ = dis.readByte();
			
			
			flagE = dis.readBoolean();
			flagF = dis.readBoolean();
			flagG = dis.readBoolean();
			flagH = dis.readBoolean();
			flagI = dis.readBoolean();
			flagJ = dis.readBoolean();
			flagK = dis.readBoolean();
			flagL = dis.readBoolean();
			flagM = dis.readBoolean();
			flagN = dis.readBoolean();
			flagO = dis.readBoolean();
			
			
			arrows = dis.readInt();
			level = dis.readInt();
			hits = dis.readInt();
			misses = dis.readInt();
			
			bonus = dis.readInt();
			highScore = dis.readInt();
			score = dis.readInt();
			timeLeft = dis.readInt();
			stageCount = dis.readInt();
			lives = dis.readInt();
			
			combo = dis.readInt();
			shots = dis.readInt();
			targets = dis.readInt();
			penalty = dis.readInt();
		} catch (Exception e) {
			
		}
		finally{
			try {
				bais.close();
			} catch (Exception e) {
				
			}
		}
	}
	
	public void save() {
		RecordStore rs;
		byte[] b = new byte[1];
		byte[] gamebuffer = new byte[216];
		
		try {
			rs = RecordStore.openRecordStore("Arjun", true);
			
			// Fewer than 3 records is treated as a new store, so the records get appended instead
			// of overwritten.
			if (rs.getNumRecords() < 3)
				newGame = true;
			else
				newGame = false;
			
			if (!soundOn)
				b[0] = 0;
			else
				b[0] = 1;
			
			writeRecord(rs, b, 1);
			
			// The level is stored as decimal text. For example, level 3 is stored as "3", and load
			// parses it back with Byte.parseByte.
			String levelString = String.valueOf(currentLevel);
			byte[] by = levelString.getBytes();
			writeRecord(rs,by,2);
			
			if (canResume)
				b[0] = 1;
			else
				b[0] = 0;
			
			writeRecord(rs, b, 3);
			
			if (exiting)
				b[0] = 1;
			else
				b[0] = 0;
			
			writeRecord(rs, b, 4);
			
			gamebuffer = serialize();
			writeRecord(rs, gamebuffer, 5);
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Restores all five records. On a store with fewer than 3 records it clears resume and saves
	 * defaults to create them. Any error leaves the fields as they were.
	 */
	public void load() {
		RecordStore rs = null;
		
		try {
			rs = RecordStore.openRecordStore("Arjun", true);
			
			if (rs.getNumRecords() < 3) {
				rs.closeRecordStore();
				clearResume();
				save();
				return;
			}
			// A stored byte of 1 means true, and any other value means false.
			if (rs.getRecord(1)[0] == 1)
				soundOn = true;
			else
				soundOn = false;
			
			byte[] val = rs.getRecord(2);
			String currentLevelString = null;
			currentLevelString = new String(val);
			currentLevel = Byte.parseByte(currentLevelString);
			
			if (rs.getRecord(3)[0] == 1)
				canResume = true;
			else
				canResume = false;
			
			if (rs.getRecord(4)[0] == 1)
				exiting = true;
			else
				exiting = false;
			
			deserialize(rs.getRecord(5));
			rs.closeRecordStore();
		} catch (Exception e) {
			try {
				rs.closeRecordStore();
			} catch (Exception ex) {
			}
		}
	}
	
	public void clearResume() {
		canResume = false;
	}
	
}
