// Stand-in for the system's documents provider (a host that Robolectric lacks): keeps the documents
// of one tree, whose root document is "root", in a directory under the app's files.
package standin;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FolderDocumentsProvider extends DocumentsProvider {

    private File file(String documentId) {
        return new File(new File(getContext().getFilesDir(), "documents"), documentId);
    }

    @Override
    public boolean onCreate() {
        return file("root").mkdirs() || file("root").isDirectory();
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        // No roots at all are listed, where the system's storage provider lists its storage roots.
        return new MatrixCursor(projection);
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) {
        MatrixCursor cursor = new MatrixCursor(new String[]{Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME});
        cursor.addRow(new Object[]{documentId, file(documentId).getName()});
        return cursor;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME});
        for (String name : file(parentDocumentId).list()) {
            cursor.addRow(new Object[]{parentDocumentId + "/" + name, name});
        }
        return cursor;
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        return documentId.startsWith(parentDocumentId + "/");
    }

    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName) throws FileNotFoundException {
        String documentId = parentDocumentId + "/" + displayName;
        try {
            // An existing name throws FileNotFoundException here, where the system's external
            // storage provider picks a unique name such as "name (1)".
            if (!file(documentId).createNewFile()) {
                throw new FileNotFoundException("Already exists: " + documentId);
            }
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return documentId;
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public void deleteDocument(String documentId) {
        file(documentId).delete();
    }
}
