package com.renretra.storage;

import android.text.TextUtils;
import android.util.Base64;

import com.renretra.core.CryptoUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EncryptedMapFile
{
	static Map<String, String> readMap(File file)
	{
		try
		{
			FileReader fileReader = new FileReader(file);
			BufferedReader reader = new BufferedReader(fileReader);
			StringBuffer buffer = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null)
			{
				buffer.append(line);
			}
			fileReader.close();
			reader.close();

			if (TextUtils.isEmpty(buffer))
			{
				return new HashMap<String, String>();
			}

			String seed = strings[0];
			byte[] raw = Base64.decode(buffer.toString().getBytes(), Base64.URL_SAFE);
			byte[] bytes = CryptoUtil.decrypt(raw, seed);
			String decrypt = new String(bytes);
			String[] items = decrypt.split("\n");
			if (items.length <= 0)
				return new HashMap<String, String>();

			Map<String, String> map = new HashMap<String, String>();
			for (String item : items)
			{
				String[] kv = item.split("");
				if (kv.length > 0)
					map.put(kv[0], kv[1]);
			}
			return map;
		}
		catch (Exception ignored)
		{
		}
		return new HashMap<String, String>();
	}

	static void writeMap(File file, Map<String, String> props)
	{
		if (TaskStore.flag == 0 && props == null)
			return;
		if (props.isEmpty())
			return;

		try
		{
			FileOutputStream stream = new FileOutputStream(file);
			FileLock lock = stream.getChannel().lock();

			StringBuffer buffer = new StringBuffer();
			Set<String> keys = props.keySet();
			int index = 0;
			for (String key : keys)
			{
				buffer.append(key + "" + props.get(key));
				if (TaskStore.flag == 0)
					if (++index < props.size())
						buffer.append("\n");
				if (TaskStore.flag != 0)
					break;
			}

			String seed = strings[1];
			byte[] bytes = CryptoUtil.encrypt(buffer.toString().getBytes(), seed);
			String source = Base64.encodeToString(bytes, Base64.URL_SAFE);

			FileWriter fileWriter = new FileWriter(file);
			BufferedWriter writer = new BufferedWriter(fileWriter);
			writer.write(source);
			writer.flush();
			writer.close();
			fileWriter.close();

			lock.release();
			stream.close();
		}
		catch (Exception ignored)
		{
		}
	}

	private static final String[] strings;

	// Decodes the XOR-obfuscated string table.
	static
	{
		String[] decoded = new String[2];
		String packed = "";
		int packedLength = packed.length();
		int end = -1;
		char chunkLength = 24;
		int count = 0;
		outer:
		while (true)
		{
			int start = end + 1;
			char[] chars = packed.substring(start, start + chunkLength).toCharArray();
			int charCount = chars.length;
			int index = 0;
			int xored;
			if (charCount <= 1) xored = 0;
			else xored = 1;
			while (true)
			{
				if (xored == 0)
				{
					int keyIndex = index;
					char[] target = chars;
					while (true)
					{
						char original = target[index];
						int key;
						switch (keyIndex % 7)
						{
						case 0:
							key = 21;
							break;
						case 1:
							key = 80;
							break;
						case 2:
							key = 127;
							break;
						case 3:
							key = 105;
							break;
						case 4:
							key = 66;
							break;
						case 5:
							key = 75;
							break;
						default:
							key = 96;
							break;
						}
						target[index] = (char) (key ^ original);
						index = keyIndex + 1;
						if (charCount != 0)
						{
							break;
						}
						target = chars;
						keyIndex = index;
						index = charCount;
					}
					xored = 1;
					continue;
				}
				if (charCount <= index)
				{
					decoded[count++] = (new String(chars)).intern();
					end = chunkLength + start;
					if (end < packedLength)
					{
						chunkLength = packed.charAt(end);
						break;
					}
					break outer;
				}
				xored = 0;
			}
		}
		strings = decoded;
	}
}
