/*
 * Parses a sectioned key-value file into a map from section name to Properties, kept in static
 * fields that every caller shares. parse resets the map and feeds each line to parseLine, which
 * either opens a new section or stores a key-value pair in the section opened most recently.
 * getValue then reads from that map. Because the state is static, a second parse replaces every
 * section from the first.
 */
package app.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

/**
 * PropertiesFile 工具类。
 * 解析本地分段的 key-value 配置文件。
 */
public class PropertiesFile {
    /**
     * Stays null until parse runs, so parse must be called before getValue.
     */
    public static HashMap<String, Properties> sections;
    /**
     * Section that key-value lines are added to; while it is null, such lines are ignored.
     */
    public static Properties currentSection;

    public static String getValue(String key, String section) {
        if (!sections.containsKey(section)) return null;
        if (!sections.get(section).containsKey(key)) return null;
        // String.valueOf turns the stored object into text; parseLine stores values as trimmed
        // strings.
        return String.valueOf(sections.get(section).get(key));
    }

    public static void parse(File path) throws IOException {
        sections = new HashMap<>();
        FileInputStream iniFile = new FileInputStream(path);
        InputStreamReader inputStreamReader = new InputStreamReader(iniFile);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        String line;
        // readLine strips the line terminator, and parseLine then trims the surrounding
        // whitespace.
        while ((line = reader.readLine()) != null) {
            parseLine(line);
        }
        iniFile.close();
    }

    public static void parseLine(String line) {
        line = line.trim();
        // A later header with the same name replaces the earlier section in the map, and that
        // section's pairs are lost.
        if (line.matches(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
            String sectionName = line.replaceFirst(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 191));
            currentSection = new Properties();
            sections.put(sectionName, currentSection);
        } else if (line.matches(Base64DecryptUtils.decrypt(new byte[]{}, 32))) {
            if (currentSection != null) {
                // 按第一个 '=' 拆分键和值
                int i = line.indexOf(61);
                // 61 is the character code of '='. Because the split happens at the first one, "a
                // = b=c" gives key "a" and value "b=c".
                String keyString = line.substring(0, i).trim();
                String valueString = line.substring(i + 1).trim();
                currentSection.put(keyString, valueString);
            }
        }
    }
}
