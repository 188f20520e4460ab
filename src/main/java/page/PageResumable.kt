package page

/** A page that knows whether it is resumed, so delayed work can skip a page in the background. */
interface PageResumable
