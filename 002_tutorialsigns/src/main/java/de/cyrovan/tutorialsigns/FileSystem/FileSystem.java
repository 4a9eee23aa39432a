/*
 * Keeps text entries as "id: content" lines in a plain text file under plugins/TutorialSigns,
 * where lines starting with "#" are comments. loadFile writes a header and one example entry when
 * the file is absent. readString, countEntrys and containsIndex scan the file line by line, while
 * addEntry and removeEntry rewrite all of it. Each method opens and closes its own reader or
 * RandomAccessFile, so the file path is the only state shared between calls.
 */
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

public class FileSystem {
TutorialSigns plugin;
/**
 * The path is relative to the server's working directory, and createNewFile in loadFile throws if
 * plugins/TutorialSigns does not yet exist.
 */
File file = new File("plugins/TutorialSigns/signs.txt");

/**
 * When the file already exists, the reported count comes from countEntrys, so the example line and
 * any blank lines are counted too.
 */
public void loadFile(){
	if(!this.file.exists()){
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
	}else{
		System.out.println("[TutorialSigns] Loaded signs.txt: " + this.countEntrys() + " entry(s).");
	}
	}

/**
 * Keeps the content of the last non-comment line that begins with "index:", so a later duplicate
 * wins, and one leading space is dropped. For example, "rules: &cNo griefing" with index "rules"
 * gives "&cNo griefing". The colon in the prefix stops "rule" from matching "rules:". The result
 * is never null: a missing id or an unreadable file gives the fallback text.
 */
public String readString(String index){
	String buffer = "";
	String message = "§6The given entry can't be found!";
	try{
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(this.file)));
		while((buffer = reader.readLine()) != null){
			if(!buffer.startsWith("#")){
				String prefix = index + ":";
				if(buffer.startsWith(prefix)){
					StringBuilder between = new StringBuilder(buffer.substring(prefix.length()));
					if(between.toString().startsWith(" ")){
						between.deleteCharAt(0);
						message = between.toString();
					}else{
						message = between.toString();
					}
				}
			}
		}
		reader.close();
		return message;
	}catch(Exception e){
		System.out.println("[TutorialSigns] The file 'signs.txt' can not be found!");
	}
	return message;
	
}

/**
 * Counts every line not starting with "#", blank ones included, and gives 0 if the file can't be
 * opened.
 */
public int countEntrys(){
	String buffer = "";
	int count = 0;
	try{
	BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(this.file)));
	while((buffer = reader.readLine()) != null){
		if(!buffer.startsWith("#")){
			count++;
		}
	}
	reader.close();
	return count;
	}catch(Exception e){
		System.out.println("[TutorialSigns] The file 'signs.txt' can not be found!");
	}
	return count;
	
}

/**
 * Ends every line with "\n", the last one included, so an entry that addEntry appends after this
 * text starts on its own line. An empty string comes back on error.
 */
public String getContentAsOneLine(){
	String buffer = "";
	StringBuilder content = new StringBuilder("");
	try {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(this.file)));
		while((buffer = reader.readLine()) != null){
			content.append(buffer + "\n");
		}
		reader.close();
	} catch (Exception e) {
		e.printStackTrace();
	}
	return content.toString();
}

public void addEntry(String index, String content){
try {
	// The file is opened at position 0, and the whole old content plus the new line is written
	// back over it, in the default charset that the readers decode with.
	RandomAccessFile raf = new RandomAccessFile(this.file ,"rws");
	// This text is read through a separate stream before anything is written, so the old content
	// is captured intact.
	raf.write(this.getContentAsOneLine().getBytes());
	// The new entry gets no trailing newline, and the next addEntry adds one when it reads the
	// file back.
	raf.write((index + ": " + content).getBytes());
	// Cut off what an old file longer than the rewrite (one with "\r\n" line ends) leaves behind.
	raf.setLength(raf.getFilePointer());
	raf.close();
} catch (FileNotFoundException e){
	System.out.println("[TutorialSigns] The file signs.txt can not be found... Creating a new one...");
	this.loadFile();
} catch (IOException e) {
	e.printStackTrace();
}
}

/**
 * Drops every line starting with "index:", duplicates included, and keeps "#" lines.
 * RandomAccessFile.readLine maps each byte to one char and writeBytes writes each char's low byte,
 * so the kept bytes are written back unchanged, now each followed by "\n".
 */
public void removeEntry(String index){
	try {
		String contentLine = "";
		StringBuilder contentAsOneLine = new StringBuilder("");
		RandomAccessFile raf = new RandomAccessFile(this.file, "rws");
		while ((contentLine = raf.readLine()) != null) {
			if(contentLine.startsWith(index + ":")){
				
			}else{
				contentAsOneLine.append(contentLine + "\n");
			}
		}
		// Truncate so the remaining entries replace the old content instead of being appended
		raf.setLength(0);
		raf.writeBytes(contentAsOneLine.toString());
		raf.close();
	} catch (Exception e) {
		e.printStackTrace();
	}
	
}

/**
 * Stops at the first line starting with "index:". Comment lines are not skipped, which matters
 * only for an id beginning with "#". Opening in "rws" creates an empty file if none exists, and
 * any error gives false.
 */
public boolean containsIndex(String index){
	try{
	RandomAccessFile raf = new RandomAccessFile(this.file, "rws");
	String buffer = "";
	while((buffer = raf.readLine()) != null){
		if(buffer.startsWith(index + ":")){
			raf.close();
			return true;
		}
	}
	raf.close();
	return false;
}catch(Exception e){
	e.printStackTrace();
}
return false;
}
}
