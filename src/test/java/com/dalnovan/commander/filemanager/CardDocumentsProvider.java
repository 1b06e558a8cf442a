/*
 * Maps document ids to plain files under /storage, so DocumentsContract calls against a removable
 * volume act on the same files the tests create. register() creates the provider under the
 * external storage authority. Each operation turns its id into a File with file(), does the work
 * with java.io, and builds any new id by string editing, never by a query. With a volume named X,
 * "X:" is the volume root and "X:Docs/a.txt" is /storage/X/Docs/a.txt.
 */
package com.dalnovan.commander.filemanager;

import android.Manifest;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Host stand-in for the device's external storage documents provider, which Robolectric lacks.
 * The document id <code>:<path> is the file <path> on the card mounted at /storage/<code>, as on
 * a device. It holds only what DocumentContactsFile and DocumentsContract call, done on the files.
 */
public class CardDocumentsProvider extends DocumentsProvider {

    /** Registers it as a device does: exported, granting uri permissions, guarded by MANAGE_DOCUMENTS. */
    static void register() {
        // The flags and permissions set here are the ones the app's DocumentsContract calls are
        // checked against.
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.externalstorage.documents";
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        // Instantiates the provider and attaches it under info.authority, so resolvers in the test
        // reach it.
        Robolectric.buildContentProvider(CardDocumentsProvider.class).create(info);
    }

    private static File file(String documentId) {
        // Ids must contain a colon. Text before the first colon is the volume and the rest is the
        // relative path; an empty rest gives the volume root itself.
        int colon = documentId.indexOf(':');
        return new File("/storage/" + documentId.substring(0, colon), documentId.substring(colon + 1));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        // Appending "/" keeps "X:Docs2" from counting as a child of "X:Docs", and keeps a document
        // from being its own child.
        return file(documentId).getPath().startsWith(file(parentDocumentId).getPath() + "/");
    }

    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName)
            throws FileNotFoundException {
        File file = new File(file(parentDocumentId), displayName);
        try {
            // mkdir and createNewFile both return false when the name already exists. mkdir also
            // fails when the parent is missing; either way a FileNotFoundException is thrown.
            if (!(Document.MIME_TYPE_DIR.equals(mimeType) ? file.mkdir() : file.createNewFile())) {
                throw new FileNotFoundException("Cannot create " + file);
            }
        } catch (IOException e) {
            // The IOException is rewrapped because the overridden signature only allows
            // FileNotFoundException.
            throw new FileNotFoundException(e.getMessage());
        }
        // A root id already ends in ':', so no slash is added: "X:" gives "X:new", and "X:Docs"
        // gives "X:Docs/new".
        return parentDocumentId + (parentDocumentId.endsWith(":") ? "" : "/") + displayName;
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        // parseMode turns mode strings such as "r", "w" or "rw" into open flags.
        return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String renameDocument(String documentId, String displayName) throws FileNotFoundException {
        File file = file(documentId);
        if (!file.renameTo(new File(file.getParentFile(), displayName))) {
            throw new FileNotFoundException("Cannot rename " + file);
        }
        // Keeps the id up to its last '/' or, when the path has no slash, up to the colon:
        // "X:Docs/a.txt" becomes "X:Docs/b.txt", and "X:a.txt" becomes "X:b.txt".
        return documentId.substring(0, Math.max(documentId.lastIndexOf('/'), documentId.indexOf(':')) + 1) + displayName;
    }

    @Override
    public void deleteDocument(String documentId) throws FileNotFoundException {
        try {
            // forceDelete removes folders recursively and throws if the file is absent.
            FileUtils.forceDelete(file(documentId));
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    // The queries are abstract in DocumentsProvider, but the app never calls them.

    @Override
    public Cursor queryRoots(String[] projection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
        throw new UnsupportedOperationException();
    }
}
