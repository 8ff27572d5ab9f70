/*
 * Maps lowercase file suffixes to a FileInfo.MimeType and each type to an icon; a lazily created
 * singleton fills both tables once. It also runs MediaStore queries whose rows become date-grouped
 * results. queryPics and queryFiles build a LIKE selection and its arguments, query reads path and
 * modification date newest first, and group turns those rows into the list and start offsets. The
 * suffix table also decides which extensions queryFiles looks for.
 */
package com.valtefen.xsoft.x6.features.file.scan;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.FileInfo;
import com.android.common.util.AppFileConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 文件类型登记：后缀对应的文件类型及其图标；并从媒体库查询本机的图片和文件。
 * <p>
 * 查询结果是一个 Map："list" 为按修改时间从新到旧排列的 FileInfo 列表（ArrayList），每项的 addTimeStr 为其修改日期
 * （yyyy-MM-dd）；"cate" 为 int[]，依次是每个新日期组在 list 中开始的位置（不含 0）。例如 list 中前两项同一天、
 * 后三项同一天，"cate" 为 {2}。
 */
public final class FileTypeRegistry {

    private static FileTypeRegistry instance;

    /**
     * 每种文件类型的图标。
     */
    public final Map<FileInfo.MimeType, Integer> iconMap = new EnumMap<>(FileInfo.MimeType.class);

    /**
     * Keys are lowercase suffixes without the dot, and each suffix maps to one type. getMimeType
     * lowercases its argument so that it matches these keys.
     */
    private final Map<String, FileInfo.MimeType> suffixMap = new HashMap<>();

    private FileTypeRegistry() {
        register(FileInfo.MimeType.TEXT, R.drawable.ic_txt, "txt", "log", "xml", "json", "csv", "htm", "html");
        register(FileInfo.MimeType.IMAGE, R.drawable.ic_file_image, "jpg", "jpeg", "png", "gif", "bmp", "webp");
        register(FileInfo.MimeType.AUDIO, R.drawable.ic_file_audio, "mp3", "amr", "wav", "aac", "m4a", "ogg");
        register(FileInfo.MimeType.VIDEO, R.drawable.ic_file_video, "mp4", "3gp", "avi", "mkv", "mov", "wmv", "rmvb");
        register(FileInfo.MimeType.PDF, R.drawable.ic_file_pdf, "pdf");
        register(FileInfo.MimeType.WORD, R.drawable.ic_file_word, "doc", "docx", "wps");
        register(FileInfo.MimeType.EXCEL, R.drawable.ic_file_excel, "xls", "xlsx");
        register(FileInfo.MimeType.PPT, R.drawable.ic_file_ppt, "ppt", "pptx");
        register(FileInfo.MimeType.ARCHIVE, R.drawable.ic_file_archive, "zip", "rar", "7z", "tar", "gz");
        register(FileInfo.MimeType.APK, R.drawable.ic_file_apk, "apk");
    }

    private void register(FileInfo.MimeType type, int iconRes, String... suffixes) {
        iconMap.put(type, iconRes);
        for (String suffix : suffixes) {
            suffixMap.put(suffix, type);
        }
    }

    /**
     * 初始化登记表，重复调用无影响。
     */
    public static synchronized void init() {
        // synchronized keeps two threads from both seeing null and building two registries.
        if (instance == null) {
            instance = new FileTypeRegistry();
        }
    }

    /**
     * Creates the registry on first use through init, so callers need not call init beforehand.
     */
    public static FileTypeRegistry getInstance() {
        init();
        return instance;
    }

    /**
     * 用系统中的应用打开文件。
     */
    public static void openFile(Context context, String filePath) {
        FileOpener.open(new File(filePath), context);
    }

    /**
     * 后缀（不含点，不分大小写）对应的文件类型，未登记的后缀为 null。
     */
    public FileInfo.MimeType getMimeType(String suffix) {
        return suffix == null ? null : suffixMap.get(suffix.toLowerCase(Locale.US));
    }

    /**
     * 查询图片。选择发送时为本机全部图片，否则为这个会话保存的图片（图片目录下以 groupId 命名的文件夹）。
     * 查询不到时 "list" 为空。
     */
    public Map<String, Object> queryPics(Context context, Uri uri, boolean isSendFile, String groupId) {
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        // When picking files to send, no selection is added, so query passes null and the provider
        // returns every row of uri.
        if (!isSendFile) {
            selection.append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
            args.add(new File(AppFileConfig.getImageDir(), groupId).getAbsolutePath() + "/%");
        }
        Map<String, Object> result = query(context, uri, selection, args);
        // A null cursor becomes an empty result here, unlike in queryFiles, so queryPics never
        // returns null.
        return result != null ? result : group(new ArrayList<String[]>());
    }

    /**
     * 查询文档类文件（文本、PDF、Office、压缩包、安装包）。选择发送时为本机全部此类文件，否则为这个会话下载的文件
     * （下载目录下以 groupId 命名的文件夹）。媒体库不可用时返回 null。
     */
    public Map<String, Object> queryFiles(Uri uri, Context context, boolean isSendFile, String groupId) {
        StringBuilder selection = new StringBuilder("(");
        List<String> args = new ArrayList<>();
        for (Map.Entry<String, FileInfo.MimeType> entry : suffixMap.entrySet()) {
            FileInfo.MimeType type = entry.getValue();
            // Image, audio and video suffixes are left out, so only text, PDF, Office, archive and
            // APK extensions become "%.ext" patterns.
            if (type == FileInfo.MimeType.IMAGE || type == FileInfo.MimeType.AUDIO || type == FileInfo.MimeType.VIDEO) {
                continue;
            }
            // During the loop args holds only suffix patterns. An empty args therefore means no
            // clause has been written yet, and a non-empty one means the next clause needs an OR
            // in front.
            if (!args.isEmpty()) {
                selection.append(" OR ");
            }
            selection.append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
            args.add("%." + entry.getKey());
        }
        // The parentheses make the folder condition added next apply to every suffix clause,
        // because SQL binds AND tighter than OR.
        selection.append(")");
        if (!isSendFile) {
            selection.append(" AND ").append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
            args.add(new File(AppFileConfig.getDownloadDir(), groupId).getAbsolutePath() + "/%");
        }
        return query(context, uri, selection, args);
    }

    private static Map<String, Object> query(Context context, Uri uri, StringBuilder selection, List<String> args) {
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED},
                selection.length() == 0 ? null : selection.toString(),
                args.isEmpty() ? null : args.toArray(new String[args.size()]),
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        // The resolver returns null when the provider cannot be reached; queryFiles passes that
        // null on to its caller.
        if (cursor == null) {
            return null;
        }
        ArrayList<String[]> rows = new ArrayList<>();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    // DATE_MODIFIED is in seconds, so it is scaled to milliseconds before
                    // formatting. Rows without a path are dropped here, before group assigns
                    // positions, so the offsets in cate match the list.
                    rows.add(new String[]{path, format.format(new Date(cursor.getLong(1) * 1000L))});
                }
            }
        } finally {
            cursor.close();
        }
        return group(rows);
    }

    /**
     * rows 中每项为 {路径, 日期}，已按时间排好。
     */
    private static Map<String, Object> group(ArrayList<String[]> rows) {
        ArrayList<FileInfo> list = new ArrayList<>(rows.size());
        ArrayList<Integer> starts = new ArrayList<>();
        String lastDay = null;
        for (String[] row : rows) {
            // A start is recorded at the index the new row is about to take. Rows dated A, B, B, C
            // give cate {1, 3}, and no rows give an empty list and an empty cate.
            if (lastDay != null && !lastDay.equals(row[1])) {
                starts.add(list.size());
            }
            lastDay = row[1];
            FileInfo info = new FileInfo();
            info.setFilePath(row[0]);
            info.setFileName(new File(row[0]).getName());
            info.setAddTimeStr(row[1]);
            list.add(info);
        }
        int[] cate = new int[starts.size()];
        for (int i = 0; i < cate.length; i++) {
            cate[i] = starts.get(i);
        }
        Map<String, Object> map = new HashMap<>(2);
        map.put("list", list);
        map.put("cate", cate);
        return map;
    }
}
