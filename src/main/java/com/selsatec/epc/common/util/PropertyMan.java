/*
 * Reads and writes one properties file, loading it lazily on first access and then keeping the
 * loaded Properties in memory. Typed getters convert the stored strings. saveProperty updates the
 * in-memory set and rewrites the whole file. I/O failures are printed to standard output, not
 * thrown.
 */
package com.selsatec.epc.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class PropertyMan {
	private String filePath;
	/**
	 * Both fields are set on first access and then reused, so later changes to the file on disk
	 * are not read again.
	 */
	private Properties property = null;
	private File propertyFile = null;

	public PropertyMan(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * A missing key yields null, which Double.valueOf rejects with an exception; the overload that
	 * takes a default avoids this.
	 */
	public double getDouble(String propertyName) {
		return Double.valueOf(getProperty(propertyName));
	}

	public double getDouble(String propertyName, double defaultVal) {
		return Double.valueOf(getProperty(propertyName, String
				.valueOf(defaultVal)));
	}

	public int getInt(String propertyName) {
		return Integer.valueOf(getProperty(propertyName));
	}

	/**
	 * Parses with Integer.valueOf and returns an int; when the key is absent, the default is
	 * turned into text and parsed back.
	 */
	public int getBoolean(String propertyName, int defaultVal) {
		return Integer.valueOf(getProperty(propertyName, String
				.valueOf(defaultVal)));
	}

	/**
	 * Boolean.valueOf is true only for "true" in any letter case, so a missing key reads as false.
	 */
	public Boolean getBoolean(String propertyName) {
		return Boolean.valueOf(getProperty(propertyName));
	}

	public Boolean getBoolean(String propertyName, boolean defaultVal) {
		return Boolean.valueOf(getProperty(propertyName, String
				.valueOf(defaultVal)));
	}

	public String getProperty(String propertyName) {
		return getPropertyInstance().getProperty(propertyName);
	}

	public String getProperty(String propertyName, String defaultVal) {
		return getPropertyInstance().getProperty(propertyName, defaultVal);
	}

	public void saveProperty(String propertyName, String value) {
		saveProperty(propertyName, value, null, true);
	}

	public void saveProperty(String propertyName, String value, String comment) {
		saveProperty(propertyName, value, comment, true);
	}

	/**
	 * The value is set in memory before the write, so it stays set even if the write fails. store
	 * rewrites every property, with comment as a header line.
	 */
	public void saveProperty(String propertyName, String value, String comment,
			boolean autoOpen) {
		getPropertyInstance(autoOpen).setProperty(propertyName, value);
		try {
			FileOutputStream out = new FileOutputStream(propertyFile);
			getPropertyInstance(autoOpen).store(out, comment);
			out.close();
		} catch (Exception ex) {
			System.out.println("保存属性时：" + filePath + "失败,原因："
					+ ex.getMessage());
		}
	}

	protected Properties getPropertyInstance() {
		return this.getPropertyInstance(true);
	}

	/**
	 * Only the first call touches the file. With autoOpen true, a missing file is created along
	 * with its parent directories before loading. With false, the load fails, the error is printed
	 * and an empty Properties is returned.
	 */
	protected Properties getPropertyInstance(boolean autoOpen) {
		if (propertyFile == null) {
			propertyFile = new File(filePath);
			if (!propertyFile.exists() && autoOpen) {
				String parentPath = propertyFile.getParent();
				if (parentPath != null) {
					new File(parentPath).mkdirs();
				}
				try {
					propertyFile.createNewFile();
				} catch (Exception ex) {
					System.out.println("创建属性文件：" + filePath + "失败,原因："
							+ ex.getMessage());
				}
				propertyFile = new File(filePath);
			}
			try {
				if (property == null) {
					property = new Properties();
				}
				FileInputStream in = new FileInputStream(propertyFile);
				property.load(in);
				in.close();
			} catch (Exception ex) {
				System.out.println("读取属性文件：" + filePath + "失败,原因："
						+ ex.getMessage());
			}
		}
		return property;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * Affects loading only if called before first access, because propertyFile is fixed from then
	 * on.
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

}
