package com.renretra.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renretra.core.Logger;
import com.renretra.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskStore
{
	public static int flag = 0;
	private static TaskStore instance;
	private Context context;

	private DbHelper dbHelper;

	private TaskStore(Context context)
	{
		this.context = context;
		this.dbHelper = new DbHelper(this.context);
	}

	public synchronized static TaskStore get(Context context)
	{
		if (instance == null)
			synchronized (TaskStore.class)
			{
				instance = new TaskStore(context);
			}
		return instance;
	}

	public int clearTask()
	{
		int result = 0;
		String date = DateUtil.dateToStr(DateUtil.addDays(new Date(), -1));
		try
		{
			String addDay = strings[6] + date + "";
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			result = db.delete(strings[1], addDay, null);
			db.close();
		}
		catch (Exception ignored)
		{
		}
		return result;
	}

	public void close()
	{
		dbHelper.close();
	}

	public List<Task> getAllPendingTask()
	{
		String date = DateUtil.dateToStr(new Date());
		List<Task> tasks = new ArrayList<Task>();
		try
		{
			String sql = strings[2]
					+ date
					+ strings[0]
					+ strings[14]
					+ strings[7];

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (flag == 0)
				if (cursor.moveToFirst())
					do
					{
						Task task = new Task();
						task.setId(cursor.getString(cursor.getColumnIndex(strings[4])));
						task.setData(cursor.getString(cursor.getColumnIndex(strings[9])));
						task.setExecuteTime(cursor.getString(cursor.getColumnIndex(strings[14])));
						task.setIsExecute(cursor.getInt(cursor.getColumnIndex(strings[3])));
						tasks.add(task);
					} while (cursor.moveToNext());
			cursor.close();
			db.close();
		}
		catch (Exception ignored)
		{
		}
		return tasks;
	}

	public List<Task> getAllTask()
	{
		List<Task> tasks = new ArrayList<Task>();
		try
		{
			String sql = strings[5];
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (flag == 0)
				if (cursor.moveToFirst())
					do
					{
						Task task = new Task();
						task.setId(cursor.getString(cursor.getColumnIndex(strings[11])));
						task.setData(cursor.getString(cursor.getColumnIndex(strings[8])));
						task.setExecuteTime(cursor.getString(cursor.getColumnIndex(strings[15])));
						task.setIsExecute(cursor.getInt(cursor.getColumnIndex(strings[10])));
						tasks.add(task);
					} while (cursor.moveToNext());
			cursor.close();
			db.close();
		}
		catch (Exception ignored)
		{
		}
		return tasks;
	}

	public boolean removeTask(String taskId)
	{
		boolean success = false;
		boolean empty = TextUtils.isEmpty(taskId);
		if (flag == 0)
		{
			if (!empty)
				try
				{
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					int rows = db.delete(strings[13], strings[12] + taskId + "",
							null);
					db.close();
					success = rows > 0;
				}
				catch (Exception ignored)
				{
				}
		}
		else
			success = empty;
		return success;
	}

	public long upsertTask(Task task)
	{
		long id;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try
		{
			ContentValues values = task.toContentValue();
			id = db.replace(strings[1], null, values);
			db.close();
		}
		catch (Exception e)
		{
			Logger.error(e.getMessage(), e);
			id = -1;
		}
		return id;
	}

	private static final String[] strings;

	// Decodes the XOR-obfuscated string table.
	static
	{
		String[] decoded = new String[16];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = 11;
		int end = -1;
		outer:
		while (true)
		{
			int start = end + 1;
			String chunk = packed.substring(start, start + chunkLength);
			int mode = -1;
			while (true)
			{
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int xored;
				if (charCount <= 1) xored = 0;
				else xored = 1;
				while (true)
				{
					if (xored != 0)
					{
						if (charCount <= index)
						{
							String value = (new String(chars)).intern();
							int next;
							switch (mode)
							{
							case 0:
								decoded[count++] = value;
								next = start + chunkLength;
								if (next < packedLength)
								{
									chunkLength = packed.charAt(next);
									break;
								}
								break outer;
							default:
								decoded[count++] = value;
								end = start + chunkLength;
								if (end < packedLength)
								{
									chunkLength = packed.charAt(end);
									continue outer;
								}
								packed = "";
								packedLength = packed.length();
								chunkLength = 8;
								next = -1;
								break;
							}
							start = next + 1;
							chunk = packed.substring(start, start + chunkLength);
							mode = 0;
							break;
						}
						xored = 0;
						continue;
					}
					int keyIndex = index;
					char[] target = chars;
					while (true)
					{
						char original = target[index];
						int key;
						switch (keyIndex % 7)
						{
						case 0:
							key = 121;
							break;
						case 1:
							key = 3;
							break;
						case 2:
							key = 36;
							break;
						case 3:
							key = 14;
							break;
						case 4:
							key = 91;
							break;
						case 5:
							key = 51;
							break;
						default:
							key = 43;
							break;
						}
						target[index] = (char) (key ^ original);
						index = keyIndex + 1;
						if (charCount != 0)
						{
							xored = 1;
							break;
						}
						target = chars;
						keyIndex = index;
						index = charCount;
					}
				}
			}
		}
		strings = decoded;
	}
}
