/*
 * Scans a directory tree on an AsyncTask for files whose extension matches one taken from a filter
 * string. doInBackground keeps only the text after the filter's last dot and hands it to
 * collectFiles. collectFiles walks the tree depth-first and adds a FileInfo with the name and
 * absolute path of each match to the list the task owns.
 */
package com.valtefen.xsoft.x6.features.file.scan;

import android.os.AsyncTask;

import com.valtefen.xsoft.x6.entity.FileInfo;

import java.io.File;
import java.util.ArrayList;

public final class FileSearch {

    // 给外界提供的接口，搜索文件完成时
    public interface SearchCallback {
        void onFinished();
    }

    private static void searchByExtension(final String rootPath,
                                          final String filterStr, final SearchCallback callback) {
        @SuppressWarnings("unchecked")
        AsyncTask task = new AsyncTask<String, Object, String>() {
            private ArrayList<FileInfo> results = new ArrayList<FileInfo>();


            private void reset() {
            }

            @Override
            protected String doInBackground(String... params) {
                String path = params[0];
                String filterStr = params[1];
                // For a filter of "*.pdf" the last dot is at index 1, so the extension is "pdf"; a
                // filter with no dot gives index -1, and the +1 makes the whole filter the
                // extension.
                String extension = filterStr.substring(filterStr.lastIndexOf(".") + 1);
                File file = new File(path);
                collectFiles(file, extension, results);
                return null;

            }

            @Override
            protected void onPostExecute(String ret) {


            }

        };
        // The values arrive in doInBackground as params[0] and params[1]; the third is not read.
        task.execute(rootPath, filterStr, "");
    }

    private static void collectFiles(File file, String filterStr,
                                     ArrayList<FileInfo> list) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read, and that subtree is then
            // skipped.
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        String name = f.getName();
                        String result = f.getName();
                        // Names with no dot have no extension and never match.
                        if (!name.contains(".")) {
                            continue;
                        }

                        // Only the part after the last dot counts: "a.tar.gz" yields "gz", and
                        // "notes." yields an empty string.
                        String nameEx = name.substring(name.lastIndexOf(".") + 1);

                        // The comparison ignores case, so "PDF" matches a filter extension of
                        // "pdf".
                        if (filterStr != null && filterStr.equalsIgnoreCase(nameEx)) {
                            FileInfo info = new FileInfo();
                            info.setFileName(result);
                            info.setFilePath(f.getAbsolutePath());
                            list.add(info);
                        }
                    } else {
                        collectFiles(f, filterStr, list);
                    }
                }
            }
        } else if (file.isFile()) {
            // A root that is itself a file is checked by the same rules as files found inside
            // directories.
            String name = file.getName();
            String result = file.getName();

            if (!name.contains(".")) {
                return;
            }

            String nameEx = name.substring(name.lastIndexOf(".") + 1);
            if (filterStr != null && filterStr.equalsIgnoreCase(nameEx)) {
                FileInfo info = new FileInfo();
                info.setFileName(result);
                info.setFilePath(file.getAbsolutePath());
                list.add(info);
            }
        }
    }
}
