/*
 * Holds INI text as a map from section caption to a Section of key/value strings, parsed by load
 * and written back by save. load reads line by line: a bracketed line sets the current caption,
 * and each other non-blank line splits at its first '=' into a trimmed key and value under that
 * caption. The File and stream overloads wrap readers or writers around the BufferedReader and
 * BufferedWriter versions.
 */
package lib.ini;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 如果节entries为null,则会自动增加一个key为null的entry
 * 如果某个key的value是null，字符串中会是key=
 * 类只能看成一个纯POJO，节名不能重复
 * 字符串中含有换行，由客户自己来自行解析处理
 * */
public final class IniFile extends HashMap<String,Section>
{
	/**
	 * 获取名称为name的节
	 * */
	public Section getSection(String name)
	{
		return get(name);
	}
	/**
	 * 增加一个节
	 * @return 如果name有重复,返回被替代的那个
	 * */
	public Section addSection(String name,Section section)
	{
		// Returns the section previously stored under name, or null if there was none.
		Section _section = remove(name);
		put(name,section);
		return _section;
	}

	/**
	 * clear all entries.
	 * */
	public void close(){this.clear();}
	/**
	 * 获取默认对象，key为null
	 * */
	public Section getDefault()
	{
		// save writes a null caption as "[null]", so after a reload the default section sits under
		// the string "null".
		return containsKey("null") ? get("null") : get(null);
	}
	/**
	 * 获取所有节名
	 * */
	public Set<String> getSections(){return this.keySet();}
	/**
	 * create an IniFile from BufferedReader
	 * */
	public static IniFile load(BufferedReader reader)throws IOException
	{
		IniFile ini = new IniFile();
		Section section = null;
		String caption = null;
		for(;;)
		{
			String line = reader.readLine();
			if(line == null)break;
			String trim = line.trim();
			if(trim.isEmpty())continue;
			if(trim.charAt(0) == '[')
			{
				// A header such as "[main" without a closing bracket is rejected.
				if(trim.charAt(trim.length() - 1) != ']')
					throw new IOException("ini format error!...");
				// Only the whole line is trimmed, so "[ a ]" yields the caption " a ".
				caption = trim.substring(1,trim.length() - 1);
				section = null;
			}
			else
			{
				int index = trim.indexOf('=');
				if(index == 0)throw new IOException("ini format error!...");
				String value = null;
				// With no '=' (index -1), the whole trimmed line becomes the key with a null
				// value; for "a=" the index becomes 2, equal to the length, so the value also
				// stays null.
				if(index > 0)
				{
					String key = trim.substring(0,index).trim();
					++index;
					if(index < trim.length())value = trim.substring(index).trim();
					trim = key;
				}
				// The section is created only on its first entry, so a header with no entries adds
				// nothing, and a repeated caption replaces the earlier section.
				if(section==null){section=new Section();ini.put(caption,section);}
				section.put(trim,value);
			}
		}
		return ini;
	}
	/**
	 * write this to BufferedWriter
	 * */
	public void save(BufferedWriter writer)throws IOException
	{
		HashMap<String,Section> map = new HashMap<String,Section>(this);
		for(Entry<String,Section> sectE:map.entrySet())
		{
			String sect = sectE.getKey();
			Iterator<Entry<String,String>> itor = sectE.getValue().entrySet().iterator();
			
			// A null caption or key is written as the text "null".
			writer.write("["+sect+"]\n");
			while(itor.hasNext())
			{
				Entry<String,String> e = itor.next();
				writer.write(e.getKey()+"=");
				if(e.getValue() != null)
					writer.write(e.getValue());
				writer.write("\n");
			}
		}
	}
	/**
	 * write this to OutputStream
	 * @see save(BufferedWriter)
	 * */
	public void save(OutputStream os)throws IOException
	{
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os));
		save(writer);
		// Flushed but not closed, so the caller's stream stays open.
		writer.flush();
	}
	/**
	 * write this to a file f
	 * @see save(BufferedWriter)
	 * */
	public void save(File f)throws IOException
	{
		BufferedWriter writer = null;
		try
		{
			writer = new BufferedWriter(new FileWriter(f));
			save(writer);
		}
		finally
		{
			if(writer != null)writer.close();
		}
	}
	/**
	 * load an ini file from File f
	 * */
	public static IniFile load(File f)throws IOException
	{
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new FileReader(f));
			return IniFile.load(reader);
		}
		finally
		{
			// An error while closing is ignored so it cannot replace the parse result or its
			// exception.
			try{if(reader != null)reader.close();}catch(IOException e){}
		}
	}
	/**
	 * load an ini file from InputStream s
	 * */
	public static IniFile load(InputStream s)throws IOException
	{
		return IniFile.load(new BufferedReader(new InputStreamReader(s)));
	}
	public static void main(String[] argv)
	{
		try
		{
			File f = new File("k:\\externaltools.ini");
			IniFile l = IniFile.load(f);
			System.out.println(l);
			System.out.println(l.getSections());
			Section s = new Section();
			s.put("ANDROID_PATH","w:\\"); s.put("JAVA_PATH","c:\\");
			l.addSection("path",s);
			l.save(f);
		}
		catch(Throwable e){e.printStackTrace();}
	}
}
