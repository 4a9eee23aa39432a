package de.cyrovan.tutorialsigns.FileSystem;

import de.cyrovan.tutorialsigns.TutorialSigns;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;

/**
 * Reads and writes signs.txt, which holds one "id: content" per line; lines starting with '#' are
 * comments.
 */
public class FileSystem {
	TutorialSigns plugin;
	/**
	 * The path is relative to the server's working directory.
	 */
	File file = new File("plugins/TutorialSigns/signs.txt");
	/**
	 * Loads the file
	 */
	public void loadFile() {
		if(!this.file.exists()) {
			try {
				this.file.createNewFile();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(this.file)));
				writer.write("#This is the new file, for adding text-id's!\n");
				writer.write("#The format is ->  text-id: content\n");
				writer.write("example: §eThanks for using TutorialSigns!");
				writer.close();
				System.out.println("[TutorialSigns] Created default signs.txt!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("[TutorialSigns] Loaded signs.txt: " + this.countEntrys() + " entry(s).");
		}
	}
	/**
	 * Reads a string from the file
	 * @param index The index, where the string is located
	 * @return The located string
	 */
	public String readString(final String index) {
		// Returns the "notfound" locale message when no line matches or the file cannot be read.
		// If several lines match, the last one wins. One leading space is dropped.
		String buffer = "";
		String message = LocaleFile.getMessage("notfound");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(this.file)));
			while((buffer = reader.readLine()) != null) {
				if(!buffer.startsWith("#")) {
					String prefix = index + ":";
					if(buffer.startsWith(prefix)) {
						StringBuilder between = new StringBuilder(buffer.substring(prefix.length()));
						if(between.toString().startsWith(" ")) {
							between.deleteCharAt(0);
							message = between.toString();
						} else {
							message = between.toString();
						}
					}
				}
			}
			reader.close();
		} catch (Exception e) {
			System.out.println("[TutorialSigns] The file 'signs.txt' can not be found!");
			
		}
		return TutorialSigns.replaceColorCodes(message);
	}
	/**
	 * Count the entries in the file
	 * @return Lines in the file (where no '#' stands infront of the line)
	 */
	public int countEntrys() {
		// Counts every line not starting with '#', including blank lines. Returns the count so far
		// if reading fails.
		String buffer = "";
		int count = 0;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(this.file)));
			while((buffer = reader.readLine()) != null) {
				if(!buffer.startsWith("#"))
					count++;
			}
			reader.close();
			return count;
		} catch (Exception e) {
			System.out.println("[TutorialSigns] The file 'signs.txt' can not be found!");
		}
		return count;
	}
	/**
	 * Reads the whole file into one string
	 * @return The whole content of the file, each line ended by a line break
	 */
	public String getContentAsOneLine() {
		// Every line, including the last, ends with "\n", so an entry can be appended directly. On
		// a read error the text read so far is returned.
		String buffer = "";
		StringBuilder content = new StringBuilder("");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(this.file)));
			while((buffer = reader.readLine()) != null) {
				content.append(buffer + "\n");
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return content.toString();
	}
	/**
	 * Adds an entry to the file
	 * @param index The text-id behind the string
	 * @param content The content, wich should be displayed on the sign
	 */
	public void addEntry(final String index, final String content) {
		// Rewrites the file from offset 0 with its old content plus the new entry, then cuts it off
		// where the writing ended. For example, "a: x" becomes "a: x\nb: y".
		// The text is written in the default charset, which the readers decode with.
		try {
			// "rws" syncs content and metadata on every write.
			RandomAccessFile raf = new RandomAccessFile(this.file, "rws");
			raf.write(this.getContentAsOneLine().getBytes());
			raf.write((index + ": " + content).getBytes());
			raf.setLength(raf.getFilePointer());
			raf.close();
		} catch (FileNotFoundException e) {
			System.out.println("[TutorialSigns] The file signs.txt can not be found... Creating a new one...");
			this.loadFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Removes a given text-id from the file
	 * @param index The index, which should be removed
	 */
	public void removeEntry(final String index) {
		try {
			String contentLine = "";
			StringBuilder contentAsOneLine = new StringBuilder("");
			// Drops every line starting with "id:". raf.readLine maps each byte to one char.
			RandomAccessFile raf = new RandomAccessFile(this.file, "rws");
			while((contentLine = raf.readLine()) != null) 
				if(!contentLine.startsWith(index + ":")) 
					contentAsOneLine.append(contentLine + "\n");
			// Truncate so the filtered lines replace the old content
			raf.setLength(0);
			raf.writeBytes(contentAsOneLine.toString());
			raf.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Checks, if the text-id is already in the file
	 * @param index The text-id
	 * @return True -> exist ---- False -> Not exist
	 */
	public boolean containsIndex(final String index) {
		// Also matches '#' lines that start with "id:". Opening in "rws" mode creates the file if
		// it is missing. Returns false on an I/O error.
		try {
			RandomAccessFile raf = new RandomAccessFile(this.file, "rws");
			String buffer = "";
			while((buffer = raf.readLine()) != null) 
				if(buffer.startsWith(index + ":")) {
					raf.close();
					return true;
				}
			raf.close();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
