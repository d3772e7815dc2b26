/*
 * Keeps public configuration state: string arrays, a concurrent count map, a copy-on-write list,
 * an enabled flag and a JSON object. Every method outside Holder puts no logic of its own here.
 * Each one forwards a distinct fixed integer and its arguments to gdtadv and returns that call's
 * result. Instance methods pass 0 and this, while static ones pass 1, followed by the store
 * argument where they take one.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.bid.BidContext;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import yaq.gdtadv;

public class ConfigStore{
	public String[] strArrayA;
	public String[] strArrayB;
	/**
	 * These fields are read and written only through the gdtadv calls that receive this.
	 */
	public ConcurrentHashMap<String, Integer> countMap;
	public String[] strArrayC;
	public CopyOnWriteArrayList<String> listItems;
	public String[] strArrayE;
	public boolean enabled;
	public JSONObject jsonData;
	public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 0xC8);

	public static class Holder {
		/**
		 * Built when Holder is first initialized; its constructor runs init, so that gdtadv call
		 * happens then.
		 */
		public static ConfigStore INSTANCE = new ConfigStore();

		public static ConfigStore getInstance() {
			return INSTANCE;
		}
	}
	
	public ConfigStore() {
		this.init();
	}
	
	/**
	 * Does not read Holder.INSTANCE. The gdtadv result is cast, so a result of another type throws
	 * ClassCastException.
	 */
	public static ConfigStore getInstance() {
		return (ConfigStore) gdtadv.getobjresult(289, 1);
	}
	
	private void init() {
		gdtadv.getVresult(291, 0, this);
	}

	public void clearAll() {
		gdtadv.getVresult(294, 0, this);
	}
	
	public int size() {
		return gdtadv.getIresult(296, 0, this);
	}

	public int indexOfKey(String key) {
		return gdtadv.getIresult(297, 0, this, key);
	}
	
	public int getCount(String key) {
		return gdtadv.getIresult(293, 0, this, key);
	}

	public void putCount(String key, int count) {
		gdtadv.getVresult(295, 0, this, key, count);
	}

	private void removeKey(String stackFeature) {
		gdtadv.getVresult(290, 0, this, stackFeature);
	}

	private void addKey(String featureKey) {
		gdtadv.getVresult(292, 0, this, featureKey);
	}

	private void reportFeature(int type, String key, String value, int count, BidContext context) {
		gdtadv.getVresult(278, 0, this, type, key, value, count, context);
	}

	private void putFeature(String key, String value) {
		gdtadv.getVresult(279, 0, this, key, value);
	}

	private void handleFeature(String key, String value, String extra, int count) {
		gdtadv.getVresult(280, 0, this, key, value, extra, count);
	}

	private boolean matchStack(int type, StackTraceElement[] elements, String key, String[] patterns, int depth) {
		return gdtadv.getZresult(281, 0, this, type, elements, key, patterns, depth);
	}

	/**
	 * Static overloads take the store explicitly and use integers different from the private
	 * instance methods with the same names.
	 */
	public static boolean matchStack(ConfigStore store, int type, StackTraceElement[] elements, String key, String[] patterns, int depth) {
		return gdtadv.getZresult(282, 1, store, type, elements, key, patterns, depth);
	}

	public static boolean checkStack(ConfigStore store, StackTraceElement[] elements, String key, int depth) {
		return gdtadv.getZresult(283, 1, store, elements, key, depth);
	}

	private boolean checkStack(StackTraceElement[] elements, String key, int depth) {
		return gdtadv.getZresult(284, 0, this, elements, key, depth);
	}

	private boolean appendStack(StackTraceElement[] elements, StringBuilder builder, boolean first, String key) {
		return gdtadv.getZresult(285, 0, this, elements, builder, first, key);
	}

	public static String[] getArray(ConfigStore store) {
		return (String[]) gdtadv.getobjresult(286, 1, store);
	}

	private void mergeFeature(String key, String value) {
		gdtadv.getVresult(287, 0, this, key, value);
	}

	private void processFeature(String key, String value, String extra, int count) {
		gdtadv.getVresult(288, 0, this, key, value, extra, count);
	}
	
}
