package strings.result

/** Message texts of AI service results. */
object ResultTexts {
    const val successMessage = "success"
}
