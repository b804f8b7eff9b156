/*
 * Holds the game's settings and play state and stores them in a record store as five records: a
 * sound flag, the current level as decimal text, a resume flag, an exiting flag, and a binary blob
 * of every other field. serialize and deserialize write and read the blob in one fixed field
 * order, so the two lists must change together. save decides from the record count whether to add
 * records or overwrite them by id. load rebuilds the store with the in-memory values when it holds
 * fewer than three records. All storage errors are swallowed, so a failed save or load leaves the
 * fields as they were.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

class GameData {
	
	public boolean soundOn;
	public boolean canResume;
	public boolean exiting = false;
	public byte currentLevel;
	public int frameDelay = 10;
	public int level;
	public int hits;
	public int phase;
	
	public int bonus;
	public int highScore;
	public int bestScore;
	public int currentScore;
	public int stage;
	public int sightX;
	
	public boolean rightHeld;
	public boolean leftHeld;
	public boolean downHeld;
	public boolean upHeld;
	public boolean flagI;
	public boolean flagJ;
	public boolean drawingBow;
	public boolean arrowFlying;
	public boolean shooting;
	public boolean inIntro;
	public boolean flightShown;
	public byte introTicks;
	public byte drawTicks;
	public byte sightOffset;
	public byte bowPose;
	public byte poseNumber;
	public byte arrowsLeft;
	
	public int sightY;
	public int arrowY;
	public int pose;
	public int aimX;
	public boolean newStore=false;
	
	
	
	/**
	 * Writes one record; when newStore is set the id is ignored and the bytes are appended, so
	 * callers must write records in id order 1 to 5 to match the ids the store assigns. Any
	 * exception is dropped silently.
	 */
	public void writeRecord(RecordStore rs, byte b[], int id) {
		try {
			
			// newStore is decided once per save, so every record in one save is either added or
			// overwritten.
			if (newStore)
				rs.addRecord(b, 0, b.length);
			else
				rs.setRecord(id, b, 0, b.length);
		
		} catch (RecordStoreNotFoundException rsnofe) {
		
		} catch (Exception e) {
		}
	}
	
	/**
	 * Packs the play state into 74 bytes: 7 bytes, then 11 booleans of one byte each, then 14 ints
	 * of four bytes each (7 + 11 + 56).
	 */
	byte[] serialize() {
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		byte[] buffer = null;
		
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			
			// The order of these writes is the record format; deserialize reads in exactly this
			// order.
			dos.writeByte(currentLevel);
			dos.writeByte(introTicks);
			dos.writeByte(drawTicks);
			dos.writeByte(sightOffset);
			dos.writeByte(bowPose);
			dos.writeByte(poseNumber);
			dos.writeByte(arrowsLeft);
			
			dos.writeBoolean(rightHeld);
			dos.writeBoolean(leftHeld);
			dos.writeBoolean(downHeld);
			dos.writeBoolean(upHeld);
			dos.writeBoolean(flagI);
			dos.writeBoolean(flagJ);
			dos.writeBoolean(drawingBow);
			dos.writeBoolean(arrowFlying);
			dos.writeBoolean(shooting);
			dos.writeBoolean(inIntro);
			dos.writeBoolean(flightShown);
			
			dos.writeInt(frameDelay);
			dos.writeInt(level);
			dos.writeInt(hits);
			dos.writeInt(phase);
			
			dos.writeInt(bonus);
			dos.writeInt(highScore);
			dos.writeInt(bestScore);
			dos.writeInt(currentScore);
			dos.writeInt(stage);
			dos.writeInt(sightX);
			dos.writeInt(sightY);
			dos.writeInt(arrowY);
			dos.writeInt(pose);
			dos.writeInt(aimX);
			
			
			buffer =  baos.toByteArray();
			
			return buffer;
		} catch (Exception e) {
			// A null result reaches writeRecord, whose exception is swallowed, so record 5 keeps
			// its old content.
			return null;
		}finally{
			// Closing also covers the failure path; if dos was never created the resulting
			// exception is caught here.
			try {
				dos.close();
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Restores the fields written by serialize, in the same order. A buffer shorter than 74 bytes
	 * ends the reads early; fields read before the failure keep their new values and the rest keep
	 * their old ones.
	 */
	void deserialize(byte[] buffer) {
		ByteArrayInputStream bais = null;
		DataInputStream dis = null;
		try {
			bais = new ByteArrayInputStream(buffer);
			dis =  new DataInputStream(bais);
				
			System.out.println(" read kiya ----0");
			
			currentLevel = dis.readByte();
			introTicks = dis.readByte();
			drawTicks = dis.readByte();
			sightOffset = dis.readByte();
			bowPose = dis.readByte();
			poseNumber = dis.readByte();
			arrowsLeft = dis.readByte();
			
			
			rightHeld = dis.readBoolean();
			leftHeld = dis.readBoolean();
			downHeld = dis.readBoolean();
			upHeld = dis.readBoolean();
			flagI = dis.readBoolean();
			flagJ = dis.readBoolean();
			drawingBow = dis.readBoolean();
			arrowFlying = dis.readBoolean();
			shooting = dis.readBoolean();
			inIntro = dis.readBoolean();
			flightShown = dis.readBoolean();
			
			
			frameDelay = dis.readInt();
			level = dis.readInt();
			hits = dis.readInt();
			phase = dis.readInt();
			
			bonus = dis.readInt();
			highScore = dis.readInt();
			bestScore = dis.readInt();
			currentScore = dis.readInt();
			stage = dis.readInt();
			sightX = dis.readInt();
			
			sightY = dis.readInt();
			arrowY = dis.readInt();
			pose = dis.readInt();
			aimX = dis.readInt();
		} catch (Exception e) {
			
		}
		finally{
			try {
				bais.close();
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Writes all five records to the store and closes it; any failure leaves the store partly
	 * written with no signal to the caller.
	 */
	public void save() {
		RecordStore rs;
		byte[] b = new byte[1];
		byte[] gamebuffer = new byte[216];
		
		try {
			rs = RecordStore.openRecordStore("Arjun", true);
			
			// A store with fewer than three records is treated as new, so records are appended
			// rather than set by id.
			if (rs.getNumRecords() < 3)
				newStore = true;
			else
				newStore = false;
			
			if (!soundOn)
				b[0] = 0;
			else
				b[0] = 1;
			
			writeRecord(rs, b, 1);
			
			// The level is stored as text, not a raw byte: for example level 3 becomes the single
			// character "3" and -2 becomes "-2", which load parses back with Byte.parseByte.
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
			
			// Record 5 holds the 74-byte blob from serialize.
			gamebuffer = serialize();
			writeRecord(rs, gamebuffer, 5);
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Reads the five records back into the fields; a flag record counts as true only when its
	 * first byte is exactly 1.
	 */
	public void load() {
		RecordStore rs = null;
		
		try {
			rs = RecordStore.openRecordStore("Arjun", true);
			
			// With too few records the store is closed first, then save writes the current
			// in-memory values with resume cleared, so those become the stored values.
			if (rs.getNumRecords() < 3) {
				rs.closeRecordStore();
				clearResume();
				save();
				return;
			}
			if (rs.getRecord(1)[0] == 1)
				soundOn = true;
			else
				soundOn = false;
			
			byte[] val = rs.getRecord(2);
			String currentLevelString = null;
			currentLevelString = new String(val);
			// Text that is not a valid byte throws here, skipping the resume, exiting and blob
			// records.
			currentLevel = Byte.parseByte(currentLevelString);
			
			if (rs.getRecord(3)[0] == 1)
				canResume = true;
			else
				canResume = false;
			
			if (rs.getRecord(4)[0] == 1)
				exiting = true;
			else
				exiting = false;
			
			// The blob is applied last, so it overwrites the in-memory play state, including
			// fields such as currentLevel stored elsewhere only if they share a name, which here
			// they do: currentLevel is restored twice, from record 2 and again from the blob.
			deserialize(rs.getRecord(5));
			rs.closeRecordStore();
		} catch (Exception e) {
			// rs is null when opening failed; the resulting exception is caught and ignored.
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
