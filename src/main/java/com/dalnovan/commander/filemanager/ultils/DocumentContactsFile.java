/*
 * Copies, moves, renames and deletes files by path, using either plain java.io streams and File
 * calls or Storage Access Framework document URIs. isMicroSD picks the route for each path: any
 * path whose root differs from the primary external storage directory counts as removable, and on
 * API 21 and up it is reached through a tree URI built from Ultils.getSdCardCode. formatPathFile
 * and formatPathParentFile turn a path into a document ID of the form code:relative-path, which
 * convertToUri and creatUri join to that tree URI. The stream helpers return null on failure, and
 * the copy turns a null stream into a thrown exception.
 */
package com.dalnovan.commander.filemanager.ultils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DocumentContactsFile {
    public static final String TAG = "DocumentContactsFile";

    /**
     * Streams from into to in 1 KB chunks and returns to. A stream that can't be opened, or a read
     * or write error, is thrown on as a RuntimeException after both streams are closed, so callers
     * see the copy fail. A created document takes its MIME type from the source file's extension.
     */
    public static String coppyDocumentContanst(ContentResolver contentResolver, String from, String to, Context context) {

        // Each side picks its route on its own, so a copy can read a plain file and write a
        // document URI, or the reverse.
        boolean flagFrom = isMicroSD(from);
        boolean flagTo = isMicroSD(to);

        InputStream fromStream = null;
        OutputStream toStream = null;

        if (flagFrom) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and up a removable source is opened read-only through its document
                // URI. Below that it is read as a plain file.
                fromStream = alterDocumentRead(contentResolver, convertToUri(from, context));
            } else {
                fromStream = getInputStream(from);
            }
        } else {
            fromStream = getInputStream(from);
        }

        if (flagTo) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.e(TAG, to + "-" + getMimeType(from));
                // The destination document has to be created before it can be opened for writing.
                // getMimeType may return null here when the extension is not recognised.
                toStream = alterDocumentWrite(contentResolver, creatUri(contentResolver, to, getMimeType(from), context));
            } else {
                toStream = getOuputStream(to);
            }
        } else {
            toStream = getOuputStream(to);
        }

        // Đọc dữ liệu
        byte[] buffer = new byte[1024];
        int length;
        try {
            // The stream helpers return null instead of throwing, so this check raises
            // FileNotFoundException, naming the side that failed. The catch below rethrows it.
            if (fromStream == null || toStream == null) {
                throw new FileNotFoundException(fromStream == null ? from : to);
            }
            // read returns -1 at end of stream. Only the first length bytes are written, so a
            // short last chunk is not padded with stale buffer data.
            while ((length = fromStream.read(buffer)) != -1) {
                toStream.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                // Each close has its own try, so a failed close still lets the other stream close.
                // A null stream's close also ends in the catch.
                fromStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                toStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return to;
    }

    /**
     * Returns the renamed path, or null if the rename fails or throws FileNotFoundException, or for
     * a removable path below API 21.
     */
    public static String renameDocumentContanst(ContentResolver contentResolver, String oldPath, String newName, Context context) {

        if (isMicroSD(oldPath)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri oldUri = convertToUri(oldPath, context);
                    // renameDocument returns the new document URI, so for a removable path the
                    // result is a content URI string, not a file path.
                    Uri uri = DocumentsContract.renameDocument(contentResolver, oldUri, newName);
                    Log.e("DEBUG", String.valueOf(uri));

                    return uri == null ? null : uri.toString();
                }
                return null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            File oldFile = new File(oldPath);
            // Keeps everything up to the last '/' of oldPath and appends newName.
            File newFile = new File(oldPath.substring(0, oldPath.lastIndexOf("/") + 1) + newName);
            // renameTo signals failure by returning false rather than throwing.
            if (!oldFile.renameTo(newFile)) {
                return null;
            }

            return newFile.getPath();
        }
    }

    /**
     * The copy must run before the source is deleted. A failed copy throws, so the source is kept.
     */
    public static String moveDocumentContanst(ContentResolver contentResolver, String from, String to, Context context) {
        coppyDocumentContanst(contentResolver, from, to, context);
        // The delete's boolean result is ignored, so to is returned even when the source is still
        // there.
        deleteDocumentContanst(contentResolver, from, context);

        return to;
    }

    /**
     * For a removable path on API 21 and up, returns true unless DocumentsContract throws
     * FileNotFoundException. Otherwise returns the result of File.delete.
     */
    public static boolean deleteDocumentContanst(ContentResolver contentResolver, String path, Context context) {
        if (isMicroSD(path)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    DocumentsContract.deleteDocument(contentResolver, convertToUri(path, context));
                    return true;
                }
                // Below API 21 a removable path is deleted as a plain file.
                return new File(path).delete();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return new File(path).delete();
        }
    }

    /**
     * Returns the created document's URI, or null if the provider throws FileNotFoundException.
     * alterDocumentWrite passes that null on as a null stream.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static Uri creatUri(ContentResolver contentResolver, String path, String mimeType, Context context) {

        //   e.g. /storage/8118-2E11/Music/Folder/testDocument.docx
        String treeUri = "content://com.android.externalstorage.documents/tree/" + Ultils.getSdCardCode(context) + "%3A";
        // The URI points at the parent folder, and createDocument adds the last path segment as a
        // child. With code C, /storage/C/Music/a.txt gives parent ID C:Music and name a.txt.
        Uri parentUri = DocumentsContract.buildDocumentUriUsingTree(Uri.parse(treeUri), formatPathParentFile(path, context));

        try {
            return DocumentsContract.createDocument(contentResolver, parentUri, mimeType, getName(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Points at the path's own document rather than its parent, for reading, renaming and
     * deleting.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static Uri convertToUri(String path, Context context) {
        //   e.g. /storage/8118-2E11/Music/Folder/testDocument.docx
        String treeUri = "content://com.android.externalstorage.documents/tree/" + Ultils.getSdCardCode(context) + "%3A";
        return DocumentsContract.buildDocumentUriUsingTree(Uri.parse(treeUri), formatPathFile(path, context));
    }

    private static String formatPathFile(String path, Context context) {
        // The /storage/code/ prefix is removed by length alone, so the path must begin with it. A
        // shorter path throws StringIndexOutOfBoundsException. With code C, /storage/C/Music/a.txt
        // gives C:Music/a.txt.
        String firstPath = "/storage/" + Ultils.getSdCardCode(context) + "/";

        StringBuilder documentId = new StringBuilder(Ultils.getSdCardCode(context));
        documentId.append(":");
        documentId.append(path.substring(firstPath.length()));

        return documentId.toString();
    }

    private static String formatPathParentFile(String path, Context context) {
        StringBuilder documentId = new StringBuilder(Ultils.getSdCardCode(context));

        String firstPath = "/storage/" + Ultils.getSdCardCode(context) + "/";
        documentId.append(":");

        try {
            // For a file directly under the root, the last slash is the prefix's own, so begin
            // exceeds end and substring throws. The catch leaves the ID as C:, the tree root. With
            // code C, /storage/C/a.txt takes this path.
            documentId.append(path.substring(firstPath.length(), path.lastIndexOf("/")));
        } catch (Exception e) {
            e.printStackTrace();
            documentId.append("");
        }

        return documentId.toString();
    }

    private static String getName(String path) {
        // With no slash, lastIndexOf gives -1, so the whole string is returned.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Returns null when there is no URI, as when creatUri failed, or when the provider cannot open
     * it in "w" mode.
     */
    private static FileOutputStream alterDocumentWrite(ContentResolver contentResolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        Log.e(TAG, uri.getPath());
        try {
            ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "w");
            return new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns null when the provider cannot open the URI in "r" mode. The copy then reports this
     * as FileNotFoundException.
     */
    private static FileInputStream alterDocumentRead(ContentResolver contentResolver, Uri uri) {
        try {
            ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
            return new FileInputStream(parcelFileDescriptor.getFileDescriptor());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null instead of throwing when the file cannot be opened, for the copy's null check.
     * getInputStream below does the same.
     */
    private static FileOutputStream getOuputStream(String path) {
        try {
            return new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static FileInputStream getInputStream(String path) {
        try {
            return new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isMicroSD(String path) {
        // e.g. /storage/8118-2E11/Music/Folder/testDocument.docx
        String name = path.substring(0, path.indexOf("/", 18));
        // Only an exact match with the primary storage path counts as internal. Every other root
        // counts as removable.
        if (name.equals(Environment.getExternalStorageDirectory().getPath())) {
            return false;
        }

        return true;
    }

    public static String getMimeType(String url) {
        // type stays null unless MimeTypeMap knows a type for the extension.
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }


}
