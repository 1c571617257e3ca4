/*
 * Example command that stores one note text in the environment named on the command line. Through
 * DatabaseCommand it validates the text in a session, inserts it and prints the new count. The
 * --commit option added by addOptionCommit decides which finished hook prints the outcome. main
 * builds the environment from example/mybatis-config.xml and prints validation failures to
 * standard error.
 */
package example;

import java.util.List;

import org.apache.ibatis.session.ExecutorType;

import input.DatabaseCommand;
import input.DatabaseEnvironment;
import input.validation.ValidationException;

/**
 * note &lt;environment&gt; &lt;text&gt; [--commit]: stores a note, for real only with --commit.
 */
public class NoteCommand extends DatabaseCommand<NoteSession> {

    private static final String ARGUMENT_TEXT = "text";

    public NoteCommand(DatabaseEnvironment<NoteSession> environment) {
        super("note", ExecutorType.SIMPLE, environment);
        addArgument(ARGUMENT_TEXT);
        addOptionCommit();
    }

    @Override
    protected void validateAgainstDatabase(NoteSession session, List<String> messages) {
        String text = getArgumentValue(ARGUMENT_TEXT);
        // Blank text is rejected before the duplicate lookup, so only non-blank text reaches the
        // database.
        if (text.isBlank()) messages.add("The text is empty.");
        else if (session.getNoteDAO().exists(text)) messages.add(String.format("The note '%s' is already stored.", text));
    }

    @Override
    protected void readOrModifyDatabase(NoteSession session) {
        session.getNoteDAO().insert(getArgumentValue(ARGUMENT_TEXT));
        // The count is read in the same session, so it includes the uncommitted insert even on a
        // dry run.
        System.out.println("Notes: " + session.getNoteDAO().count());
    }

    @Override
    protected void commitFinished() {
        System.out.println("Committed: the note is stored.");
    }

    @Override
    protected void dryrunFinished() {
        System.out.println("Dry run: rolled back, nothing is stored. Give --commit to store the note.");
    }

    public static void main(String[] args) throws Exception {
        try {
            new NoteCommand(new DatabaseEnvironment<>("example/mybatis-config.xml", NoteSession::new)).run(args);
        } catch (ValidationException e) {
            System.err.println(e.getMessage());
        }
    }
}
