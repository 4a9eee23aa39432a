/*
 * Keeps text-id entries in signs.txt, one "id: content" per line, with lines starting with #
 * treated as comments. The command adds entries through addEntry, which rewrites the whole file
 * from a fresh read. The sign listener looks ids up with readString, and loading reports how many
 * entries there are. Each method opens and closes its own reader or RandomAccessFile, so no handle
 * stays open between calls.
 */
package de.cyrovan.tutorialsigns;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class FileSystem {
	TutorialSigns plugin;
	/**
	 * Relative path, resolved against the server's working directory.
	 */
	File file = new File("plugins/TutorialSigns/signs.txt");
	private RandomAccessFile raf;
	
	public void loadFile() {
		// The header and example line are written only when the file is absent; an existing file
		// is just counted.
		if (!file.exists()) {
			try {
				file.createNewFile();
				raf = new RandomAccessFile(file, "rws");
				raf.write("#This is the new file, for adding text-id's!\n".getBytes());
				raf.write("#The format is ->  text-id: content\n".getBytes());
				raf.write("example: §eThanks for using TutorialSigns!\n".getBytes());
				raf.close();
				System.out.println("[TutorialSigns] Created default signs.txt!");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("[TutorialSigns] Loaded signs.txt: " + countEntrys() + " entry(s).");
		}
	}
	
	public String readString(String index) {
		String buffer = "";
		// Returned as is when no line matches or the file can't be read, so this method never
		// yields null.
		String message = "§6The given entry can't be found!";
		
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			while ((buffer = reader.readLine()) != null) {
				if (buffer.startsWith("#")) {continue;}
				
				String prefix = index + ":";
				// The colon makes the match exact on the id: for index "tip", the line "tip: hi"
				// matches but "tips: hi" does not. One leading space is dropped, and the loop
				// keeps going, so a later line with the same id wins.
				if (buffer.startsWith(prefix)) {
					StringBuilder between = new StringBuilder(buffer.substring(prefix.length()));
					if (between.toString().startsWith(" ")){
						between.deleteCharAt(0);
						message = between.toString();
					} else {
						message = between.toString();
					}
					continue;
				}
			}
			reader.close();
			return message;
			
		} catch(Exception e) {
			System.out.println("[TutorialSigns] The file 'signs.txt' can not be found!");
		}
		
		return message;
	}
	
	public int countEntrys() {
		String buffer = "";
		int count = 0;
		
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			while ((buffer = reader.readLine()) != null) {
				if (buffer.startsWith("#")) {continue;}
				// Every line not starting with #, blank ones included, counts as an entry.
				count++;
			}
			reader.close();
			
			return count;
			
		} catch(Exception e) {
			System.out.println("[TutorialSigns] The file 'signs.txt' can not be found!");
		}
		return count;
	}
	
	public StringBuilder getContentAsOneLine() {
		StringBuilder sb = new StringBuilder("");
		String buffer = "";
		
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			while ((buffer = br.readLine()) != null) {
				sb.append(buffer + "\n");				
			}
			br.close();
			
			return sb;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sb;
	}

	/**
	 * Overwrites from offset 0 with the old content plus the new entry, then cuts the file off
	 * where the writing ended, so nothing stale is left past the end.
	 */
	public void addEntry(String index, String content) {
		try {
			raf = new RandomAccessFile(file, "rws");			
			raf.write(getContentAsOneLine().toString().getBytes());
			// No newline follows the entry; the next addEntry's re-read puts one after every line,
			// so the entries stay on separate lines.
			raf.write((index + ": " + content).getBytes());
			raf.setLength(raf.getFilePointer());
			raf.close();
		} catch (FileNotFoundException e) {
			System.out.println("[TutorialSigns] The file signs.txt can not be found... Creating a new one...");
			loadFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
