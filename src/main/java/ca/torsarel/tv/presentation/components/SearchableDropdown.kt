package ca.torsarel.tv.presentation.components

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

/**
 * A text field that filters [items] as the user types and lists the matches below it.
 * [onItemSelected] receives the picked entry's index in [items], not in the filtered list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchableDropdown(
    placeholder: String,
    items: List<String>,
    onItemSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    var expanded by remember { mutableStateOf(false) }
    var query by remember { mutableStateOf("") }

    // withIndex keeps each entry's position in items through the filter.
    val matches = items.withIndex().filter { it.value.contains(query, ignoreCase = true) }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = modifier
    ) {
        OutlinedTextField(
            value = query,
            onValueChange = {
                query = it
                expanded = true
            },
            placeholder = { Text(placeholder) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            singleLine = true,
            modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryEditable)
        )

        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            matches.forEach { (index, item) ->
                DropdownMenuItem(
                    text = { Text(item) },
                    onClick = {
                        // The query is cleared, so the placeholder shows the caller's new label.
                        query = ""
                        expanded = false
                        onItemSelected(index)
                    }
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun SearchableDropdownPreview() {
    SearchableDropdown(
        placeholder = "All countries",
        items = listOf("Canada", "Iran"),
        onItemSelected = {}
    )
}
