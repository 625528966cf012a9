/*
 * Keeps key/value settings in a Properties file named "config" inside the app's private "config"
 * directory, reached through a single shared instance. Every read reloads the whole file, and a
 * file that is missing or unreadable yields empty Properties. setProperty loads the file, changes
 * one key and writes the whole set back.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public final class ConfigStore {
	private static ConfigStore config;
	
	private Context context;
	
	/**
	 * Only the first caller's context is kept; contexts passed on later calls are ignored.
	 */
	public static ConfigStore getInstance(Context context){
		if(config == null){
			config = new ConfigStore();
			config.context = context;
		}
		return config;
	}
	
	/**
	 * 获取配置信息
	 */
	public final String getProperty(String key){
		String res = null;
		Properties props = loadProperties();
		if(props != null) res = props.getProperty(key);
		return res;
	}
	
	/**
	 * 读取配置信息
	 */
	public final Properties loadProperties() {
		Properties props = new Properties();
		FileInputStream fis = null;
		try{
			//指定文件路径及文件名
			File dirConf = context.getDir("config", Context.MODE_PRIVATE);
			fis = new FileInputStream(dirConf.getPath() + File.separator + "config");
			//加载输入流
			props.load(fis);
		}catch (Exception e) {
		}finally{
			try {
				fis.close();
			} catch (Exception e2) {				
			}
		}
		return props;
	}
	
	/**
	 * 保存配置信息
	 */
	public void saveProperties(Properties ps) {
		FileOutputStream fos = null;
		try {
			File dirConf = context.getDir("config", Context.MODE_PRIVATE);
			File conf = new File(dirConf, "config");
			// Opening the stream truncates the file, so the result holds exactly the keys in ps;
			// setProperty loads the file first so that other keys are kept.
			fos = new FileOutputStream(conf);
			//保存文件
			ps.store(fos, null);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}
 
	/**
	 * 保存单个属性
	 */
	public final void setProperty(String key, String value) {
		Properties ps = loadProperties();
		ps.setProperty(key, value);
		saveProperties(ps);
	}
}
