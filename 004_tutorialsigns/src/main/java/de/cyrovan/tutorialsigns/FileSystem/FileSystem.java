/*
 * Keeps sign texts in a plain text file of "id: content" lines, where lines starting with "#" are
 * comments. loadFile creates the file with a header and one example when it is absent, and
 * otherwise logs its entry count. Each lookup reads the file again, so edits on disk take effect
 * at once. addEntry rewrites the whole file with the new line appended, and removeEntry rewrites
 * it without the matching lines.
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
	 * Relative path, resolved against the process working directory.
	 */
	File file = new File("plugins/TutorialSigns/signs.txt");
	
	public void loadFile()
	{
		if(!file.exists())
		{
			try
			{
				file.createNewFile();
				
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
				writer.write("#This is the new file, for adding text-id's!\n");
				writer.write("#The format is ->  text-id: content\n");
				// No trailing newline here; getContentAsOneLine adds one per line when addEntry
				// rewrites the file, so the next entry still starts on its own line.
				writer.write("example: §eThanks for using TutorialSigns!");
				writer.close();
				
				System.out.println("[TutorialSigns] Created default signs.txt!");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// Blank lines count too, since only "#" lines are skipped; the default file gives 1.
			System.out.println("[TutorialSigns] Loaded signs.txt: " + countEntrys() + " entry(s).");
		}
	}
	
	/**
	 * A later matching line overwrites an earlier one, so the last match wins. Index "example" on
	 * the default file gives "§eThanks for using TutorialSigns!" once the one space after the
	 * colon is dropped. The prefix includes the colon, so "ex" does not match "example:". With no
	 * match or an unreadable file, the not-found text is returned, also color-converted.
	 */
	public String readString(String index)
	{	
		String buffer = "";
		String message = "§6The given entry can't be found!";
		
		try
		{	
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			
			while((buffer = reader.readLine()) != null)
			{	
				if(!buffer.startsWith("#"))
				{
					
					String prefix = index + ":";
					
					if(buffer.startsWith(prefix))
					{
						
						StringBuilder between = new StringBuilder(buffer.substring(prefix.length()));
						
						if(between.toString().startsWith(" "))
						{
							between.deleteCharAt(0);
							message = between.toString();
						}
						else
						{
							message = between.toString();
						}
						
					}
					
				}
			}
			
			reader.close();
		}
		catch(Exception e)
		{
			System.out.println("[TutorialSigns] The file 'signs.txt' can not be found!");
		}
		
		return TutorialSigns.replaceColorCodes(message);
		
	}
	
	public int countEntrys()
	{
		
		String buffer = "";
		int count = 0;
		
		try
		{
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			
			while((buffer = reader.readLine()) != null)
			{
				if(!buffer.startsWith("#"))
				{
					count++;
				}
			}
			
			reader.close();
			
			return count;
			
		}
		catch(Exception e)
		{
			System.out.println("[TutorialSigns] The file 'signs.txt' can not be found!");
		}
		
		return count;
	}
	
	/**
	 * Every line, the last included, ends in "\n", so text appended right after it starts a new
	 * line.
	 */
	public String getContentAsOneLine()
	{
		
		String buffer = "";
		StringBuilder content = new StringBuilder("");
		
		try
		{
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			
			while((buffer = reader.readLine()) != null)
			{	
				content.append(buffer + "\n");
			}
			
			reader.close();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return content.toString();
		
	}
	
	/**
	 * The new line gets no trailing newline. If the file can't be opened, loadFile is called
	 * instead and this entry is not written.
	 */
	public void addEntry(String index, String content)
	{
			
		try {
			
			// "rws" syncs each write to disk. The text is written in the default
			// charset, which the readers decode with.
			RandomAccessFile raf = new RandomAccessFile(file, "rws");
			raf.write(getContentAsOneLine().getBytes());
			raf.write((index + ": " + content).getBytes());
			// Cut off what an old file longer than the rewrite (one with "\r\n" line ends) leaves behind.
			raf.setLength(raf.getFilePointer());
			raf.close();
			
		} catch (FileNotFoundException e) {
			System.out.println("[TutorialSigns] The file signs.txt can not be found... Creating a new one...");
			loadFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * RandomAccessFile's readLine maps each byte to one char and writeBytes writes each char's low
	 * byte, so non-ASCII bytes pass through unchanged. Every line starting with "index:" is
	 * dropped, duplicates included.
	 */
	public void removeEntry(String index)
	{
		
		try
		{
			String contentLine = "";
			StringBuilder contentAsOneLine = new StringBuilder("");
			RandomAccessFile raf = new RandomAccessFile(file, "rws");
			
			while((contentLine = raf.readLine()) != null)
			{
				if(!contentLine.startsWith(index + ":"))
				{
					contentAsOneLine.append(contentLine + "\n");
				}
			}
			
			// truncate so the filtered content replaces the old file content
			raf.setLength(0);
			raf.writeBytes(contentAsOneLine.toString());
			raf.close();
				
		}	
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Unlike readString, "#" lines are not skipped. An I/O error counts as not found.
	 */
	public boolean containsIndex(String index)
	{
		
		try
		{
			
			RandomAccessFile raf = new RandomAccessFile(file, "rws");
			String buffer = "";		
			
			while((buffer = raf.readLine())!= null)
			{
				if(buffer.startsWith(index + ":"))
				{
					raf.close();
					return true;
				}
			}
			
			raf.close();
			
			return false;
			
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		return false;
	}

}
