// Parts of MultiTaskAction.java left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of MultiTaskAction.java where it stood.

// from line 58:

    @Override
    public void invoke(Object obj) {
        // The kind fixed by the constructor picks the arm, and each cast-only arm does nothing
        // else, so a null obj throws NullPointerException and an obj of another type throws
        // ClassCastException.
        switch (this.kind) {
            case 8:
                ((EventListener) obj).getClass();
                return;
            case 9:
                ((EventListener) obj).getClass();
                return;
            case 10:
                ((EventListener) obj).getClass();
                return;
            case 11:
                ((EventListener) obj).getClass();
                return;
            case 12:
                ((EventListener) obj).getClass();
                return;
            case 13:
                ((EventListener) obj).getClass();
                return;
            case 14:
                ((EventListener) obj).getClass();
                return;
            case 15:
                ((EventListener) obj).getClass();
                return;
            case 16:
                ((EventListener) obj).getClass();
                return;
            case 17:
                ((EventListener) obj).getClass();
                return;
            case 18:
                ((EventListener) obj).getClass();
                return;
            case 19:
                ((EventListener) obj).getClass();
                return;
            case 20:
                ((EventListener) obj).getClass();
                return;
            case 21:
                ((EventListener) obj).getClass();
                return;
            case 22:
                ((EventListener) obj).getClass();
                return;
            case 23:
                ((EventListener) obj).getClass();
                return;
            case 24:
                ((EventListener) obj).getClass();
                return;
            // Kind 25, set by the five-argument constructor, moves the StateListener to state 1.
            case 25:
                ((StateListener) obj).state = 1;
                return;
            case 26:
                ((EventListener) obj).getClass();
                return;
            case 27:
                ((EventListener) obj).getClass();
                return;
            // Any kind not listed, including 0 to 7, takes this same cast-only step.
            default:
                ((EventListener) obj).getClass();
                return;
        }
    }

    @Override
    public void run() {
        // Kind 0 jumps to the page, and every other kind calls jumpPageAgain instead, e.g. 25 from
        // the IOException constructor.
        switch (this.kind) {
            case 0:
                NewBrandHomeActivity.JumpPageTask.jumpPage();
                return;
            default:
                NewBrandHomeActivity.JumpPageTask.jumpPageAgain();
                return;
        }
    }

    /**
     * Fixes kind 11, so invoke only casts to EventListener and run calls jumpPageAgain.
     */
    public MultiTaskAction(FocusChangeListener focusChangeListener, int value) {
        this.kind = 11;
    }

    /**
     * Fixes kind 26, a cast-only arm of invoke.
     */
    public MultiTaskAction(FocusChangeListener focusChangeListener, Request request, OtpClickListener2 otpClickListener) {
        this.kind = 26;
    }

    /**
     * Fixes kind 25, the only arm of invoke that changes state rather than just casting.
     */
    public MultiTaskAction(FocusChangeListener focusChangeListener, Request request, OtpClickListener2 otpClickListener, IOException exception, boolean flag) {
        this.kind = 25;
    }

    /**
     * Fixes kind 14, a cast-only arm.
     */
    public MultiTaskAction(FocusChangeListener focusChangeListener) {
        this.kind = 14;
    }

    /**
     * The caller picks the kind, and 0 is the only value that makes run call jumpPage.
     */
    public MultiTaskAction(FocusChangeListener focusChangeListener, Object obj, int kind) {
        this.kind = kind;
    }

    /**
     * The kind also comes from the caller here, so 25 marks a StateListener and any value outside
     * 8 to 27 falls to the default arm.
     */
    public MultiTaskAction(FocusChangeListener focusChangeListener, boolean flag, int kind) {
        this.kind = kind;
    }
